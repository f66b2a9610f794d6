package com.nortetix.ws;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

/**
 * <p>This custom {@link javax.xml.ws.Binding JAX-WS SOAP handler} is
 * responsible for logging outbound and inbound {@link javax.xml.soap.SOAPMessage}
 * objects to the {@link java.util.logging system log}. The last inbound and
 * outbound messages are kept and can be retrieved afterwards.</p>
 * 
 * <p>The {@link #newInstance() newInstance} factory methods share a single
 * instance of {@link com.nortetix.ws.SOAPLoggingHandler}: the first call creates it,
 * later calls return that same instance.</p>
 * 
 * Example of how to use configure this class's behavior:
 * <pre class="code">
 * Level loggingLevel = Level.INFO;
 * boolean prettyPrint = true;
 * SOAPLoggingHandler handler = SOAPLoggingHandler.newInstance(loggingLevel, 
 *	                                                           prettyPrint);
 * </pre>
 *
 * @dependencies {@link java.util.logging}
 */
public class SOAPLoggingHandler implements SOAPHandler<SOAPMessageContext> {
    /** The last inbound and outbound messages that were logged */
    private String lastInboundMsg;
    private String lastOutboundMsg;

    private static final Logger log = Logger.getLogger(SOAPLoggingHandler.class.getName());

    /** Default will be "FINE" */
    private Level loggingLevel;

    /** Controls whether or not we'll pretty print the messages */
    private boolean prettyPrint = false;

    /**
     * The single instance that every newInstance overload hands out.
     */
    private static SOAPLoggingHandler handler;

    /**
     * Use this method to configure which log level is being used. Make sure that
     * an {@link java.util.logging.ConsoleHandler ConsoleHandler} is setup so that
     * the messages make it to the screen.
     *
     * @param loggingLevel the level to be used during logging
     */
    public void setLoggingLevel(Level loggingLevel) {
        // This changes the shared instance for every caller, starting with the next message
        // logged.
        this.loggingLevel = loggingLevel;
    }

    /**
     * Use this method to configure whether or not messages are pretty printed.
     *
     * @param prettyPrint Should all <code>SOAP</code> messages be pretty printed
     * before they're logged.
     */
    public void setPrettyPrint(boolean prettyPrint) {
        this.prettyPrint = prettyPrint;
    }

    /**
     * Returns the shared {@link com.nortetix.ws.SOAPLoggingHandler}, creating it with the given
     * {@link Level logging level} and pretty print setting if it doesn't exist yet.
     * @param loggingLevel The logging level to be used during message logging
     * @param prettyPrint Should all <code>SOAP</code> messages be pretty printed
	 * before they're logged.
     */
    public static SOAPLoggingHandler newInstance(Level loggingLevel, boolean prettyPrint) {
		// The arguments matter only on the first call. Later calls return the existing handler
		// unchanged, so use setLoggingLevel or setPrettyPrint to reconfigure it.
		if(handler == null) handler = new SOAPLoggingHandler(loggingLevel, prettyPrint);
        return handler;
    }

    /**
     * Returns the shared {@link com.nortetix.ws.SOAPLoggingHandler}, creating it with the given
     * {@link Level logging level} if it doesn't exist yet.
     * @param loggingLevel The logging level to be used during message logging
     */
    public static SOAPLoggingHandler newInstance(Level loggingLevel) {
		if(handler == null) handler = new SOAPLoggingHandler(loggingLevel);
        return handler;
    }

    /**
     * Returns the shared instance of this class, creating it if it doesn't exist yet
     */
    public static SOAPLoggingHandler newInstance() {		
		if(handler == null) handler = new SOAPLoggingHandler();
		return handler;
    }

    /**
	 * <p>Builds a new {@link com.nortetix.ws.SOAPLoggingHandler}.</p>
	 * <p>The logging level defaults to {@link Level#FINE}</p>
	 * <p>For more details, see {@link #SOAPLoggingHandler(java.util.logging.Level)}
	 */
	public SOAPLoggingHandler() {
		// By default, everything's logged at the "fine" level
		this(Level.FINE);
    }

    /** 
     * <p>Builds a new {@link com.nortetix.ws.SOAPLoggingHandler}. </p>
     * <p>A logging handler accepting the given level must be set up for the
     * messages to show. For more information on this topic, see
     * the documentation at {@link java.util.logging}.</p>
     *
     * @param loggingLevel The logging level to be used during message logging
     * 
     */
    public SOAPLoggingHandler(Level loggingLevel) {
		this.loggingLevel = loggingLevel;
     }

	/**
	 * <p>Builds a new {@link com.nortetix.ws.SOAPLoggingHandler}. </p>
	 * <p>A logging handler accepting the given level must be set up for the
	 * messages to show. For more information on this topic, see
	 * the documentation at {@link java.util.logging}.</p>
	 *
	 * @param loggingLevel The logging level to be used during message logging
	 * @param prettyPrint Should all <code>SOAP</code> messages be pretty printed
	 * before they're logged.
	 */
	public SOAPLoggingHandler(Level loggingLevel, boolean prettyPrint) {
		this.loggingLevel = loggingLevel;
		this.prettyPrint  = prettyPrint;
	}

	/**
     * {@inheritDoc}
     */
    public Set<QName> getHeaders() {
        // This handler doesn't process any headers
        return null;
    }
    
    /**
     * This is the method that is responsible for logging all outbound and
     * inbound <code>SOAP</code> messages. The logging happens via
     * {@link Logger#log log}; errors while logging are only reported as warnings.
     *
     * @param  smc is the {@link javax.xml.ws.handler.soap.SOAPMessageContext}
	 * that contains the message being logged
     * @return always <code>true</code>, so processing continues
     */
	public boolean handleMessage(SOAPMessageContext smc) {
        // Any failure while logging, including unchecked ones from pretty printing, is only
        // reported as a warning, so logging never blocks the message.
        try {
            logToSystemOut(smc);
        } catch (Exception e) {
            String errMsg = "An error occurred while logging a SOAP message";
            log.log(Level.WARNING, errMsg, e);
        }
        // Returning true tells JAX-WS to go on to the next handler.
        return true;
    }

	/**
	 * <p>This method is responsible for logging SOAP faults flowing through it.
	 * SOAP faults are logged using the {@link Logger}.</p>
	 *
	 * @see Logger#log
	 * @param  smc is the {@link javax.xml.ws.handler.soap.SOAPMessageContext}
	 * that contains the message being logged
	 * @return always <code>true</code>, so processing continues
	 */
    public boolean handleFault(SOAPMessageContext smc) {
        // Faults go through the same path, so a fault also replaces the stored last inbound or
        // outbound message.
        try {
            logToSystemOut(smc);
        } catch (Exception e) {
            String errMsg = "An error occurred while logging a SOAP fault";
            log.log(Level.WARNING, errMsg, e);
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public void close(MessageContext mc) {
        // nothing to clean up
    }

	/**
	 * Null until a message in that direction has been logged. After that, only the most recent one
	 * is kept.
	 */
	public String getLastInboundMsg() {
        return lastInboundMsg;
    }

	public void setLastInboundMsg(String lastInboundMsg) {
        this.lastInboundMsg = lastInboundMsg;
    }

	public String getLastOutboundMsg() {
        return lastOutboundMsg;
    }

	public void setLastOutboundMsg(String lastOutboundMsg) {
        this.lastOutboundMsg = lastOutboundMsg;
    }
    
    /**
     * Logs the message of the given context, optionally pretty printed, and
     * remembers it as the last inbound or outbound message.
     *
     * @param smc - context holding the inbound or outbound <code>SOAP</code> message
     */
    protected void logToSystemOut(SOAPMessageContext smc)
                                               throws XMLStreamException,
                                                      IOException,
                                                      SOAPException {
        String messageAsString;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // True for messages leaving this endpoint and false for incoming ones. The value decides
        // which slot is updated below.
        Boolean outboundProperty = (Boolean)smc.get (MessageContext.MESSAGE_OUTBOUND_PROPERTY);
        PrintStream outputStream = new PrintStream(byteArrayOutputStream);
		try {
			SOAPMessage m = smc.getMessage();
			// The whole SOAP message, envelope included, is serialized into the in-memory buffer.
			m.writeTo(outputStream);
			if (prettyPrint) {
				// The buffer is decoded with the platform default charset, both here and in the
				// plain branch.
				StringReader r = new StringReader(byteArrayOutputStream.toString());
				StringWriter sw = new StringWriter();
				try {
					try {
						prettyPrintXML(new StreamSource(r), new StreamResult(sw));
					} catch (TransformerException e) {
						// Wrapped as unchecked so it travels through this method's signature.
						// handleMessage and handleFault catch it.
						throw new WebServiceException("An error occurred while " +
														  "pretty printing XML",
													  e);
					}
					messageAsString = sw.toString();
				} finally {
					r.close();
					sw.close();
				}
			}
			else {
				messageAsString = byteArrayOutputStream.toString();
			}
			// The message is stored whether or not the logger lets this level through.
			log.log(this.loggingLevel, messageAsString);

			if(!outboundProperty) {
			  setLastInboundMsg(messageAsString);
			}
			else {
			  setLastOutboundMsg(messageAsString);
			}

		} finally {
			// Closing the PrintStream also closes the byte buffer, which has no effect on already
			// captured data.
			outputStream.close();
		}
    }

	/**
     * Pretty prints an XML stream
     *
     * @param source the XML to format
     * @param result where the indented XML is written
     *
     * @see javax.xml.transform.Source
     * @see javax.xml.transform.Result
     */
    private void prettyPrintXML(Source source, Result result) throws TransformerException {
        // A new factory and transformer are built for every message.
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        // A factory that does not recognize this attribute throws IllegalArgumentException, which
        // then reaches the warning catch in the handle methods.
        transformerFactory.setAttribute("indent-number", 4);
        // With no stylesheet, this is an identity transform: the input is copied to the output
        // using only the properties set below.
        Transformer t = transformerFactory.newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.transform(source, result);
    }
}
