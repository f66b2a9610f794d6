package ip2.gdoc.core.utilidadesXML;

import java.io.InputStream;

import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

/**
 * URIResolverXSLT que siempre utilizará el path base indicado para localizar los XSLT.
 * 
 */
public class URIResolverXSLT implements URIResolver {
	
	protected String path_base;
	
	public URIResolverXSLT(String path_base) {
		super();
		this.path_base = path_base;
	}




	/* (non-Javadoc)
	 * @see javax.xml.transform.URIResolver#resolve(java.lang.String, java.lang.String)
	 */
	public Source resolve(String href, String base) {

		// path_base and href are joined with no separator. The result is resolved relative to this
		// class's package unless it starts with "/".
		InputStream is = this.getClass().getResourceAsStream(this.path_base+href);
		if ( is != null){
			
			return new StreamSource(is);
		}
		// Returning null tells the XSLT processor to fall back to its own default resolution of
		// href.
		return null;
	}

}
