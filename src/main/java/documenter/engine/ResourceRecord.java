/*
 * Pairs a namespace prefix (the link) with a resource name and orders records by that name alone,
 * which is how NSContent sorts its class and property lists.
 */
package documenter.engine;

public class ResourceRecord implements Comparable {
    
    private String link = "";
    private String resource = "";
    
    
    public void setLink (String value) {
        
        // Caps the link at 15 characters: a 20-character prefix keeps its first 15, and shorter
        // ones are kept whole.
        if (value.length() > 14) {
            value = value.substring(0, 15);
        }
                     
        link = value;
    }
    
    public String getLink() {
        return link;
    }
    
    public void setResource (String value) {
        resource = value;
    }
    
    public String getResource () {
       return resource; 
    }
    
    // Implement the Comparable interface
    public int compareTo(Object other) {
        
        // Only the resource names are compared, so the result is 0 for equal names and otherwise 1
        // or -1; an argument that is not a ResourceRecord makes this cast throw
        // ClassCastException.
        ResourceRecord rr = (ResourceRecord) other;
        // see if we are the same
        if (resource.equals(rr.getResource())) {
            return 0;
        }
        // see if we should be greater than
        if (resource.compareTo(rr.getResource()) > 0) {
            return 1;
            // see if we should be less than
        } else if (resource.compareTo(rr.getResource()) < 0) {
            return -1;
            // catchall just in case
        } else {
            return -1;
        }
    }    
}
