/*
 * Turns a set of RDF source files into HTML documentation. Source paths accumulate through
 * setInput. setOutpath and setProjName must be called before generateCompleteModel. Generation
 * reads each file and merges the models step by step into numbered union files. It then writes the
 * merged model as a class file plus an empty instance file and loads that pair into a Protege
 * project for HTML export. Finally it writes namespace pages and a frame index around the export.
 * The view is notified on every input change, so it must be set before setInput is called.
 */
package documenter.engine;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFReader;
import com.hp.hpl.jena.rdf.model.RDFWriter;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protegex.export.html.ExportConfiguration;
import edu.stanford.smi.protegex.export.html.HTMLExport;
import edu.stanford.smi.protegex.storage.rdf.configurable.RDFCBackend;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class DocGeneratorModel {

	/**
	 * Kept in step with inputNames. Both lists are only appended to, so repeated selections
	 * accumulate and duplicates are kept.
	 */
	private ArrayList<File> inputFiles = new ArrayList<File>(0);
	private ArrayList<String> inputNames = new ArrayList<String>(0);
	/**
	 * Each output folder ends in the file separator once setOutpath has run, and is empty until then.
	 */
	private String docoutpath = "";
	private String srcoutpath = "";
	private String unionoutpath = "";
	private String projName = "";
	/**
	 * Stays null with the no-argument constructor until setView is called, and setInput uses it
	 * without a check.
	 */
	private DocGeneratorView view = null;

	public DocGeneratorModel() {
	}

	public DocGeneratorModel(DocGeneratorView view) {
		if (view != null)
			this.view = view;
	}

	public String getDocOutPath() {
		return docoutpath;
	}

	public void setView(DocGeneratorView view) {
		if (view != null)
			this.view = view;
	}

	/**
	 * Appends the new paths to both lists and then pushes the full name list to the view.
	 */
	public void setInput(ArrayList<String> value) {
		inputNames.addAll(value);
		for (String temp : value) {
			File ftemp = new File(temp);
			inputFiles.add(ftemp);
		}
		view.refreshGeneratorView(inputNames);
	}

	public void setOutpath(String value) {
		if (!value.endsWith(File.separator))
			value += File.separator;
		srcoutpath = value + "protage_source" + File.separator;
		docoutpath =  value + "docs" + File.separator;
		unionoutpath = value + "union_out" + File.separator;
		File f = new File(srcoutpath);
		f.mkdirs();
		f = new File(docoutpath);
		f.mkdirs();
		f = new File(unionoutpath);
		f.mkdirs();
	}

	public void setProjName(String value) {
		projName = value;
	}

	public void generateCompleteModel() throws Exception {
		createUnionModel();
	}

	/**
	 * Returns the local part of a resource name, or null when no rule matches. The matching is
	 * done case-insensitively on lower-cased copies with file: prefixes removed, but the returned
	 * text is cut from the original string. For example, cls file:/c:/a.rdf#Dog with ns
	 * file:/c:/a.rdf becomes c:/a.rdf#dog and c:/a.rdf, which match, and the result is Dog.
	 */
	private String cleanClassName(String cls, String ns, String pref) {
		String result = null;
		String clsLC = cls.toLowerCase();
		String nsLC = ns.toLowerCase();
		if (clsLC.startsWith("file:///"))
			clsLC = clsLC.substring(8);
		if (clsLC.startsWith("file://"))
			clsLC = clsLC.substring(7);
		if (clsLC.startsWith("file:/"))
			clsLC = clsLC.substring(6);

		if (nsLC.startsWith("file:///"))
			nsLC = nsLC.substring(8);
		if (nsLC.startsWith("file://"))
			nsLC = nsLC.substring(7);
		if (nsLC.startsWith("file:/"))
			nsLC = nsLC.substring(6);

		if (clsLC.startsWith(nsLC + "#")) {
			result = cls.substring(cls.lastIndexOf("#") + 1);
			return result;
		}
		// With a prefix, only an entity form such as &p;Dog is accepted, and any other name yields
		// null. Without a prefix, any name with a # after its first character yields the text
		// after the last #.
		if (pref != null) {
			String prefLC = pref.toLowerCase();
			if (clsLC.startsWith("&" + prefLC + ";")) {
				result = cls.substring(cls.lastIndexOf(";") + 1);
				return result;
			}
		} else {
			if (cls.indexOf("#") > 0) {
				result = cls.substring(cls.lastIndexOf("#") + 1);
				return result;
			}
		}

		return result;
	}

	/**
	 * Writes the merged model as the classes file and an empty RDFS model as the instances file,
	 * which is the pair the Protege backend loads afterwards.
	 */
	private void writeForProtege(Model outputModel, String classesfilename,
			String instancesfilename) throws Exception {
		File classesf = new File(classesfilename);
		File instancesf = new File(instancesfilename);
		Model emptymodel = ModelFactory.createOntologyModel(OntModelSpec.RDFS_MEM);
		if (classesf.exists()) {
			classesf.delete();
			classesf.createNewFile();
		}
		writeModel2File(outputModel, classesf);
		BufferedWriter instancesout = new BufferedWriter(
				new FileWriter(instancesf));
		try {
			instancesout.write("<?xml version='1.0'?>\n");
			emptymodel.write(instancesout, "RDF/XML-ABBREV");
		} finally {
			instancesout.close();
		}
	}

	/**
	 * Serializes as plain RDF/XML with an XML declaration, zero tab width, bad URIs allowed and an
	 * empty base.
	 */
	private void writeModel2File(Model model, File file) throws Exception {
		FileOutputStream fos = new FileOutputStream(file);
		RDFWriter fasterWriter = model.getWriter("RDF/XML");
		fasterWriter.setProperty("showXMLDeclaration", "true");
		fasterWriter.setProperty("allowBadURIs", "true");
		fasterWriter.setProperty("relativeURIs", "");
		fasterWriter.setProperty("tab", "0");
		try {
			fasterWriter.write(model, fos, "");
		} finally {
			fos.close();
		}
	}

	/**
	 * Parses an RDF file into a new in-memory RDFS model using the model's default reader and an
	 * empty base URI.
	 */
	private Model readModelFromFile(File file) throws Exception {
		Model model = ModelFactory.createOntologyModel(OntModelSpec.RDFS_MEM);
		RDFReader arp = model.getReader();
		InputStream in = new FileInputStream(file);
		try {
			arp.read(model, in, "");
		} finally {
			in.close();
		}
		return model;
	}

	/**
	 * Writes docs/index.html as a two-column frameset. The left column stacks the namespace list
	 * above the resource list, and the right column shows the Protege export's index under pdocs.
	 * IO errors are printed and thrown on to the caller.
	 */
	private void generateIndex(String nsFile, String allResFile, String project) throws IOException {
		String filename = docoutpath + "index.html";
		try (BufferedWriter out = new BufferedWriter(new FileWriter(filename))) {
			out
					.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
			out.write("<HTML><HEAD>");
			out.write("<meta name=\"collection\" content=\"exclude\">");
			out.write("<TITLE>Project " + project + " documentation</TITLE>");
			out.write("</HEAD>");
			out
					.write("<FRAMESET cols=\"30%,70%\" title=\"\" onLoad=\"top.loadFrames()\">");
			out
					.write("<FRAMESET rows=\"30%,70%\" title=\"\" onLoad=\"top.loadFrames()\">");
			out.write("<FRAME src=\"./" + nsFile
					+ "\" name=\"packageListFrame\" title=\"All Namespaces\">");
			out.write("<FRAME src=\"./" + allResFile
					+ "\" name=\"packageFrame\" title=\"All resources\">");
			out.write("</FRAMESET>");
			out
					.write("<FRAME src=\"./pdocs/index.html\" name=\"classFrame\" title=\"Package, class and interface descriptions\" scrolling=\"yes\">");
			out.write("<NOFRAMES>");
			out.write("<H2>");
			out.write("Frame Alert</H2>");
			out.write("<P>");
			out
					.write("This document is designed to be viewed using the frames feature. If you see this message, you are using a non-frame-capable web client.<BR>");
			out
					.write("Link to<A HREF=\"./pdocs/index.html\">Non-frame version.</A>");
			out.write("</NOFRAMES></FRAMESET></HTML>");
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Writes one page per namespace, then a list page linking to each namespace, then a combined
	 * page and finally the index. The combined content is filled inside the list loop, so its
	 * createHTML call must come after that loop. The combined page is written with an all_ path
	 * prefix, which matches the link in the list title.
	 */
	private void generateNSDocs(ArrayList<NSContent> contentList) throws Exception {
		NSContent allResources = new NSContent();
		allResources.setNamespace(projName);
		String filename = "";
		for (NSContent c : contentList) {
			c.createHTML(docoutpath);
		}
		filename = docoutpath + projName + "_namespaces.html";
		try (BufferedWriter out = new BufferedWriter(new FileWriter(filename))) {
			out
					.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
			out.write("<HTML><HEAD>");
			out.write("<meta name=\"collection\" content=\"exclude\">");
			out.write("<TITLE>Project " + projName + " namespaces</TITLE>");
			out
					.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"./pdocs/htmlexport.css\"/>");
			out.write("</HEAD>");
			out.write("<BODY BGCOLOR=\"white\">");
			out
					.write("<span CLASS=\"pageTitle\"> <A HREF=\"./all_"
							+ projName
							+ "_resources.html\" target=\"packageFrame\"><B>Project "
							+ projName + " </A></span>");
			out.write("<TABLE BORDER=\"0\" WIDTH=\"100%\" SUMMARY=\"\">");
			out.write("<TR><TD NOWRAP>");
			for (NSContent nsc : contentList) {
				allResources.addClasses(nsc.getClasses());
				allResources.addProperties(nsc.getProperties());
				String linkname = nsc.getPrefix() + "_resources.html";
				out.write("<span class=\"generalContent\"><A HREF=\"./"
						+ linkname + "\" title=\"" + nsc.getNamespace()
						+ "\" target=\"packageFrame\">" + nsc.getNamespace()
						+ "</A></span><BR>");
			}
			out.write("</TD></TR>");
			out.write("</TABLE></BODY></HTML>");
			out.close();
			allResources.createHTML(docoutpath + "all_");
			generateIndex(projName + "_namespaces.html", "all_" + projName
					+ "_resources.html", projName);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Uses the file's URL as the namespace and collects the cleaned local names of every class,
	 * then of every property. Any name that cleanClassName cannot reduce aborts the whole
	 * generation with an exception. The prefix is the one bound to the namespace plus #, so it is
	 * null when the file declares no such binding.
	 */
	private NSContent createNSContent(File file) throws Exception {
		NSContent temp = new NSContent();
		temp.setNamespace(file.toURL().toString());
		FileInputStream in = new FileInputStream(file);
		if (in == null) {
			throw new IllegalArgumentException(file + " not found");
		}
		OntModel omodel = ModelFactory
				.createOntologyModel(OntModelSpec.RDFS_MEM);
		try {
			omodel.read(new InputStreamReader(in), "");
		} finally {
			in.close();
		}
		ExtendedIterator ei = omodel.listClasses();
		while (ei.hasNext()) {
			String ns = temp.getNamespace();
			String name = ei.next().toString();
			String prefix = omodel.getNsURIPrefix(ns + "#");
			String oldname = name;
			name = cleanClassName(name, ns, prefix);
			if (name != null)
				temp.addClass(name);
			else
				throw new Exception("Strange class name format: " + oldname);
		}
		ei = omodel.listOntProperties();
		while (ei.hasNext()) {
			String ns = temp.getNamespace();
			String name = ei.next().toString();
			String prefix = omodel.getNsURIPrefix(ns + "#");
			String oldname = name;
			name = cleanClassName(name, ns, prefix);
			if (name != null)
				temp.addProperty(name);
			else
				throw new Exception("Strange property name format: " + oldname);
		}
		omodel.close();
		return temp;
	}

	/**
	 * Merges the inputs step by step through files. File 0 is a copy of the first input, and file
	 * n is the union of file n-1, read back from disk, with input n. For example, three inputs and
	 * project P write union_out/P_0.rdf, P_1.rdf and P_2.rdf, and P_2.rdf becomes the output
	 * model. With no inputs, the last name ends in _-1.rdf, which is never written, so reading it
	 * throws.
	 */
	private void createUnionModel() throws Exception {
		ArrayList<NSContent> contentList = new ArrayList<NSContent>(0);
		String unionpath = unionoutpath + projName;
		int counter = 0;
		for (File path : inputFiles) {
			contentList.add(createNSContent(path));
			Model model = readModelFromFile(path);
			File fcurrent = new File(unionpath + "_" + counter + ".rdf");
			if (counter == 0)
				writeModel2File(model, fcurrent);
			else {
				File fprevious = new File(unionpath + "_" + (counter - 1)
						+ ".rdf");
				Model unionModel = readModelFromFile(fprevious);
				// The union is a view over both models, so it is written out before either model
				// is closed.
				unionModel = ModelFactory.createUnion(unionModel, model);
				writeModel2File(unionModel, fcurrent);
				unionModel.close();
			}

			counter++;
			model.close();
		}
		File lastFile = new File(unionpath + "_" + (counter - 1) + ".rdf");
		Model outputModel = readModelFromFile(lastFile);

		// ALL READY HERE we can write to file.rdfs

		String classesfilename = srcoutpath + projName + ".rdfs";
		String instancesfilename = srcoutpath + projName + ".rdf";
		writeForProtege(outputModel, classesfilename, instancesfilename);

		// GENERATE HTML DOCS WITH PROTEGE
		generateFromProtege();

		// GENERATE HTML NAMESPACE FILES
		generateNSDocs(contentList);
		outputModel.close();
	}

	/**
	 * Builds a Protege project from the .rdfs and .rdf pair in the source folder and exports it as
	 * HTML into docs/pdocs. The classes and slots of a fresh, empty project are recorded first, so
	 * that only those added by the loaded files are kept for export.
	 */
	private void generateFromProtege() throws Exception {
		Collection errors = new ArrayList();
		RDFCBackend factory = new RDFCBackend();
		Project project = Project.createNewProject(factory, errors);

		ArrayList<Cls> baseclasses = new ArrayList<Cls>(0);
		ArrayList<Slot> baseslots = new ArrayList<Slot>(0);
		baseclasses.addAll(project.getKnowledgeBase().getClses());
		baseslots.addAll(project.getKnowledgeBase().getSlots());
		System.out.println("Bazowych klas jest: " + baseclasses.size());
		System.out.println("Bazowych slots jest: " + baseslots.size());
		String baseName = projName;
		File f = new File(srcoutpath + projName);
		String myNamespace = f.toURL().toString();
		// Set before the sources are named and loaded. The .rdfs and .rdf names passed next carry
		// no folder, and the project file sits beside them in the source folder.
		project.setProjectFilePath(srcoutpath + baseName + ".pprj");
		RDFCBackend.setSourceFiles(project.getSources(), baseName + ".rdfs",
				baseName + ".rdf", myNamespace);
		factory.loadKnowledgeBase(project.getKnowledgeBase(),
				project.getSources(), errors);
		if (!errors.isEmpty())
			throw new Exception("Errors loading " + baseName + ": " + errors);

		ExportConfiguration econf = new ExportConfiguration();
		econf.setProject(project);
		ArrayList<Cls> rootClasses = new ArrayList<Cls>(0);
		rootClasses.addAll(project.getKnowledgeBase().getClses());
		// Keeps only the loaded classes, then drops every class that is a direct subclass of
		// another loaded class. For example, with A and its subclass B both loaded, only A remains
		// as a root.
		rootClasses.removeAll(baseclasses);
		// remove unnecessary subclasses
		ArrayList<Cls> knownSubCls = new ArrayList<Cls>(0);
		for (Cls c : rootClasses) {
			knownSubCls.addAll(c.getDirectSubclasses());
		}
		rootClasses.removeAll(knownSubCls);
		for (Cls c : knownSubCls) {
			System.out.println("Usunalem: " + c.getBrowserText());
		}
		Collections.sort(rootClasses);
		econf.setRootClasses(rootClasses);
		ArrayList<Slot> slots = new ArrayList<Slot>(0);
		slots.addAll(project.getKnowledgeBase().getSlots());
		slots.removeAll(baseslots);
		// The names of the loaded slots plus five fixed system slot names make up the displayed
		// slots.
		ArrayList slotnames = new ArrayList();
		for (Slot slot : slots) {
			slotnames.add(slot.getBrowserText());
		}
		slotnames.add(":DIRECT-DOMAIN");
		slotnames.add(":DIRECT-SUBCLASSES");
		slotnames.add(":DIRECT-SUPERCLASSES");
		slotnames.add(":DOCUMENTATION");
		slotnames.add(":SLOT-VALUE-TYPE");
		econf.setSlotsToDisplay(slotnames);
		System.out.println("Slots: " + slots.size());
		ArrayList facets = new ArrayList(0);
		String valuefacet = "Value Type";
		facets.add(valuefacet);
		econf.setFacetsToDisplay(facets);
		econf.setShowInstances(true);
		econf.setSortSubclasses(true);
		// Output goes under docs/pdocs, which is where the index frame and the namespace page
		// stylesheet point. The html_export paths are given as relative paths.
		econf.setOutputDir(docoutpath + "pdocs" + File.separator);
		econf.setApplicationDir("html_export");
		econf.setCSSPath("html_export" + File.separator + "htmlexport.css");
		econf.setFooterPath("html_export" + File.separator + "footer.html");
		econf.setHeaderPath("html_export" + File.separator + "header.html");
		HTMLExport export = new HTMLExport(econf);
		export.export();
		System.out.println("Docs created!");
	}

}
