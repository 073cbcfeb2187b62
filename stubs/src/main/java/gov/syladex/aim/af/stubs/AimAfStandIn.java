/*
 * Stand-in for the AIM-AF server, which can't be had here: not the real product.
 */
package gov.syladex.aim.af.stubs;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.cxf.BusFactory;
import org.apache.cxf.configuration.jsse.TLSServerParameters;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.apache.cxf.jaxrs.lifecycle.SingletonResourceProvider;
import org.apache.cxf.transport.http_jetty.JettyHTTPServerEngineFactory;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

/**
 * Stand-in for the AIM-AF server: publishes the AIM-AF services on localhost, at the addresses that
 * the client factory builds, behind HTTP basic auth, over one in-memory {@link Broker}.
 */
public class AimAfStandIn {

	private static final char[] KEYSTORE_PASSWORD = "stand-in".toCharArray();

	private final List<Server> servers = new ArrayList<>();
	private final int port;

	/**
	 * Start the stand-in from the command line, and keep it running.
	 * 
	 * @param args SCHEME PORT USERNAME PASSWORD DATA_DIR
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 5)
			throw new IllegalArgumentException("Arguments: SCHEME PORT USERNAME PASSWORD DATA_DIR");
		AimAfStandIn standIn = start(args[0], Integer.parseInt(args[1]), args[2], args[3], new File(args[4]));
		System.out.println("AIM-AF stand-in at " + args[0] + "://localhost:" + standIn.getPort() + "/aim-af/services/rest/");
		Thread.currentThread().join();
	}

	/**
	 * Start the stand-in in this process.
	 * 
	 * @param scheme	http, or https for TLS with the stand-in's self-signed certificate
	 * @param port		The port, or 0 for a free one
	 * @param username	The user name that requests must carry
	 * @param password	The password that requests must carry
	 * @param dataDir	The folder that holds the streams' data files
	 * @return The running stand-in
	 * @throws Exception
	 */
	public static AimAfStandIn start(String scheme, int port, String username, String password, File dataDir) throws Exception {
		if (port == 0)
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
		return new AimAfStandIn(scheme, port, username, password, new Broker(dataDir));
	}

	private AimAfStandIn(String scheme, int port, String username, String password, Broker broker) throws Exception {
		this.port = port;
		if ("https".equals(scheme))
			useTls(port);
		String credentials = "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
		ContainerRequestFilter basicAuth = request -> {
			if (!credentials.equals(request.getHeaderString(HttpHeaders.AUTHORIZATION)))
				request.abortWith(Response.status(Status.UNAUTHORIZED).header(HttpHeaders.WWW_AUTHENTICATE, "Basic realm=\"AIM-AF\"").build());
		};
		String address = scheme + "://localhost:" + port + "/aim-af/services/rest/";
		publish(gov.syladex.aim.af.sei.v1.StreamSEI.class, new StreamServiceV1(broker), address + "stream/v1", basicAuth);
		publish(gov.syladex.aim.af.sei.v2.StreamSEI.class, new StreamServiceV2(broker), address + "stream/v2", basicAuth);
		publish(gov.syladex.aim.af.sei.v1.ManagementSEI.class, new ManagementServiceV1(broker), address + "management/v1", basicAuth);
		publish(gov.syladex.aim.af.sei.v2.ManagementSEI.class, new ManagementServiceV2(broker), address + "management/v2", basicAuth);
	}

	/**
	 * @return The port that the stand-in listens on
	 */
	public int getPort() {
		return port;
	}

	/**
	 * Stop the stand-in.
	 */
	public void stop() {
		for (Server server : servers)
			server.destroy();
		JettyHTTPServerEngineFactory.destroyForPort(port);
	}

	private void publish(Class<?> sei, Object service, String address, ContainerRequestFilter basicAuth) {
		JAXRSServerFactoryBean factoryBean = new JAXRSServerFactoryBean();
		factoryBean.setAddress(address);
		factoryBean.setResourceClasses(sei);
		factoryBean.setResourceProvider(sei, new SingletonResourceProvider(service));
		factoryBean.setProviders(Arrays.asList(new JacksonJsonProvider(), basicAuth));
		servers.add(factoryBean.create());
	}

	private static void useTls(int port) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = AimAfStandIn.class.getResourceAsStream("/stand-in.p12")) {
			keyStore.load(in, KEYSTORE_PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, KEYSTORE_PASSWORD);
		TLSServerParameters tls = new TLSServerParameters();
		tls.setKeyManagers(keyManagers.getKeyManagers());
		BusFactory.getDefaultBus().getExtension(JettyHTTPServerEngineFactory.class).setTLSServerParametersForPort(port, tls);
	}
}
