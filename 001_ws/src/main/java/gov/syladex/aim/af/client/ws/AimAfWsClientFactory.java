package gov.syladex.aim.af.client.ws;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import gov.syladex.aim.af.sei.v1.ManagementSEI;
import gov.syladex.aim.af.sei.v1.StreamSEI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.avro.io.BinaryDecoder;
import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.DecoderFactory;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.specific.SpecificDatumReader;
import org.apache.avro.specific.SpecificDatumWriter;
import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.interceptor.FaultOutInterceptor;
import org.apache.cxf.interceptor.LoggingInInterceptor;
import org.apache.cxf.interceptor.LoggingOutInterceptor;
import org.apache.cxf.jaxrs.client.Client;
import org.apache.cxf.jaxrs.client.ClientConfiguration;
import org.apache.cxf.jaxrs.client.JAXRSClientFactoryBean;
import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

/**
 * Utility class to generate Apache CXF based clients of the AIM-AF WS service.
 * Also, include any related helper methods. 
 */
public class AimAfWsClientFactory {

	private final String contextRoot = "aim-af";
	/**
	 * The trailing slash is what separates this from the service name; contextRoot needs no
	 * slashes because generateServiceAddress adds them.
	 */
	private final String restPath = "rest/";

	/**
	 * Generic, hidden constructor
	 */
	private AimAfWsClientFactory() { }
	
	/**
	 * Helper method for generating an AIM-AF client to the
	 * Stream Web Service v1.0
	 * 
	 * @param scheme
	 * @param hostname
	 * @param portNum
	 * @param username
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public static StreamSEI generateAimAfStreamClientV1(String scheme, String hostname, int portNum, String username, String password) throws Exception {
		
		// The helper is an instance method because it reads contextRoot and restPath, so each call
		// builds a throwaway instance.
		AimAfWsClientFactory instance = new AimAfWsClientFactory();
		return instance.generateRestServiceClient(
				StreamSEI.class, scheme, "stream/v1", hostname, portNum, username, password);
	}

	/**
	 * Helper method for generating an AIM-AF client to the
	 * Management Web Service v1.0
	 * 
	 * @param scheme
	 * @param hostname
	 * @param portNum
	 * @param username
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public static ManagementSEI generateAimAfManagementClientV1(String scheme, String hostname, int portNum, String username, String password) throws Exception {
		
		AimAfWsClientFactory instance = new AimAfWsClientFactory();
		return instance.generateRestServiceClient(
				ManagementSEI.class, scheme, "management/v1", hostname, portNum, username, password);
	}
	
	/**
	 * Helper method for generating an AIM-AF client to the
	 * Stream Web Service v2.0
	 * 
	 * @param scheme
	 * @param hostname
	 * @param portNum
	 * @param username
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public static gov.syladex.aim.af.sei.v2.StreamSEI generateAimAfStreamClientV2(String scheme, String hostname, int portNum, String username, String password) throws Exception {
		
		AimAfWsClientFactory instance = new AimAfWsClientFactory();
		return instance.generateRestServiceClient(
				gov.syladex.aim.af.sei.v2.StreamSEI.class, scheme, "stream/v2", hostname, portNum, username, password);
	}

	/**
	 * Helper method for generating an AIM-AF client to the
	 * Management Web Service v2.0
	 * 
	 * @param scheme
	 * @param hostname
	 * @param portNum
	 * @param username
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public static gov.syladex.aim.af.sei.v2.ManagementSEI generateAimAfManagementClientV2(String scheme, String hostname, int portNum, String username, String password) throws Exception {
		
		AimAfWsClientFactory instance = new AimAfWsClientFactory();
		return instance.generateRestServiceClient(
				gov.syladex.aim.af.sei.v2.ManagementSEI.class, scheme, "management/v2", hostname, portNum, username, password);
	}
	
	/**
	 * Serialize an Avro record message to a Java byte buffer.
	 * 
	 * TODO: Needs to be tested.
	 * 
	 * @param record
	 * @return
	 * @throws IOException 
	 */
	public static <T> ByteBuffer serializeAvroRecordToByteBuffer(T record) throws IOException {

		ByteBuffer serialized = null;
		try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			// The binary encoder buffers its output, so the flush below is needed before the
			// stream is read; without it the bytes can be incomplete.
			BinaryEncoder enc = new EncoderFactory().binaryEncoder(out, null);
			
			SpecificDatumWriter<T> writer = new SpecificDatumWriter<T>((Class<T>) record.getClass());
	        writer.write(record, enc);
	        enc.flush();
        
	        // The writer's schema comes from the record's runtime class, and a null record fails
	        // on getClass() before anything is written.
	        serialized =  ByteBuffer.allocate(out.toByteArray().length);
	        serialized.put(out.toByteArray());
	        // Flip sets position 0 and limit to the byte count, so a reader sees the whole record;
	        // without it remaining() would be zero.
	        serialized.flip();
		}
        
        return serialized;
	}

	
	/**
	 * Deserialize an byte array to a Avro record
	 * @param bytes		The avro message serialized as bytes to an array
	 * @param clazz		An Avro class used to update and deserialize the message data
	 * @return The updated Avro message object created from the data.
	 * @throws IOException
	 */
	public static <T> T deserializeAvroRecordFromByteArray(byte[] bytes, Class<T> clazz) throws IOException {

		SpecificDatumReader<T> reader = new SpecificDatumReader<T>(clazz);
		BinaryDecoder decoder = DecoderFactory.get().binaryDecoder(bytes, null);
		// Passing null makes the reader build a new instance instead of reusing one. The bytes
		// must hold one record written with the same schema as clazz, since no separate writer
		// schema is given.
		return reader.read(null, decoder);
	}
	
	/**
	 * Generic helper method for generating a REST service client.
	 * 
	 * @param clientClass
	 * @param scheme
	 * @param serviceName
	 * @param hostname
	 * @param portNum
	 * @param username
	 * @param password
	 * @return
	 * @throws Exception
	 */
	 private <T> T generateRestServiceClient(Class<T> clientClass, String scheme, String serviceName, String hostname, int portNum, String username, String password) throws Exception {
		 
			 JAXRSClientFactoryBean factoryBean = new JAXRSClientFactoryBean();
			 
			 // Set the provider
			 JacksonJsonProvider jsonProvider = new JacksonJsonProvider();
			 factoryBean.setProvider(jsonProvider);
			 // Lets one proxy be shared by several threads, with per-call request state kept per
			 // thread.
			 factoryBean.setThreadSafe(true);
			 
			 // Add extra cxf interceptors
			 factoryBean.getOutFaultInterceptors().add(new FaultOutInterceptor());
			 factoryBean.getOutInterceptors().add(new LoggingOutInterceptor());
			 factoryBean.getInInterceptors().add(new LoggingInInterceptor());

			 // Initial client 
			 factoryBean.setAddress(this.generateServiceAddress(scheme, restPath + serviceName, hostname, portNum));
			 factoryBean.setServiceClass(clientClass);
			 factoryBean.setUsername(username);
			 factoryBean.setPassword(password);
			 
			 // The factory bean returns a proxy that implements clientClass, so this cast succeeds
			 // for the interfaces passed in by the static helpers.
			 T client = clientClass.cast(factoryBean.create());
			 
			 ClientConfiguration config = WebClient.getConfig(client);
			 // The trust managers set below replace any TLS parameters already on this conduit;
			 // they only take effect for https addresses.
			 HTTPConduit conduit = (HTTPConduit) config.getConduit();

			 // TrustManagers of the JVM's trust store (javax.net.ssl.trustStore, else cacerts)
			 TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			 tmf.init((KeyStore) null);
			 TrustManager[] tm = tmf.getTrustManagers();
			 
			TLSClientParameters tlsParams = new TLSClientParameters();
			tlsParams.setTrustManagers(tm);

			conduit.setTlsClientParameters(tlsParams);

			// This sets the custom timeout to infinity
			// TODO: should we have a timeout of some kind, or is the user
			// better able to handle it?
			setRestCustomTimeout(client, 0);

			return client;
	 }

	 /**
	  * Generate a REST service address based on supplied values.
	  * 
	  * @param scheme
	  * @param serviceName
	  * @param hostname
	  * @param portNum
	  * @return
	  */
	 private String generateServiceAddress(String scheme, String serviceName, String hostname, int portNum) {
			
			StringBuilder address = new StringBuilder();
			
			if (scheme != null && scheme.length() > 0)
				address.append(scheme);
			else
				address.append("https");
			
			address.append("://");
			address.append(hostname);
			// A port of zero or below is left out, so the scheme's default port applies.
			if (portNum > 0) {
				address.append(":");
				address.append(portNum);
			}
			if (contextRoot != null && contextRoot.length() > 0) {
				address.append("/");
				address.append(contextRoot);
			}
			address.append("/services/");
			address.append(serviceName);	
			
			return address.toString();
		}	

	 /**
	  * Set the REST custom timeout period
	  * 
	  * @param serviceObject
	  * @param timeout
	  */
    private void setRestCustomTimeout(Object serviceObject, long timeout) {
        // Returns null for an object that is not a CXF client proxy; then no timeout is set.
        Client client = WebClient.client(serviceObject);
        if (client != null) {
            HTTPConduit conduit = (HTTPConduit) WebClient.getConfig(client).getConduit();
            HTTPClientPolicy policy = new HTTPClientPolicy();
            policy.setConnectionTimeout(timeout);
            policy.setReceiveTimeout(timeout);
            // This installs a new policy rather than editing the existing one, so any other client
            // policy settings go back to their defaults.
            conduit.setClient(policy);
        }
    }	 
}
