/*
 * Declares the HTTP control surface for the named data streams with JAX-RS annotations. POST
 * endpoints reset stream or result state, start ingestion with a read interval, and stop it. GET
 * endpoints report ingestion status, and one more GET returns system metrics as raw bytes. The CXF
 * Description annotations only feed generated WADL documentation and add no runtime behaviour.
 * Every method returns a plain Response, so the implementing class alone chooses status codes and
 * body content.
 */
package gov.syladex.aim.af.sei.v1;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.cxf.jaxrs.model.wadl.Description;
import org.apache.cxf.jaxrs.model.wadl.Descriptions;
import org.apache.cxf.jaxrs.model.wadl.DocTarget;

public interface ManagementSEI {

	// ==========
	// RESET METHODS
	// ==========
	@POST
	@Path("/reset/nmr/opa/stream")
	@Descriptions({ @Description(value = "NMR OPA Stream Reset Method", target = DocTarget.RESOURCE),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response resetNmrOpaStream();

	/**
	 * Targets result state rather than stream state, unlike the OPA stream reset above. The JSON
	 * media type applies only to the response, since no input is bound.
	 */
	@POST
	@Path("/reset/nmr/opa/result")
	@Descriptions({ @Description(value = "NMR OPA Result Reset Method", target = DocTarget.RESOURCE),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response resetNmrOpaResult();

	/**
	 * Same shape as the OPA stream reset, but reached under the shyre segment of the reset path.
	 */
	@POST
	@Path("/reset/nmr/shyre/stream")
	@Descriptions({ @Description(value = "NMR SHYRE Stream Reset Method", target = DocTarget.RESOURCE),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response resetNmrShyreStream();

	/**
	 * The Welcome reset sits directly under /reset, without the nmr segment the other reset paths
	 * carry, so clients must not build these URLs from one shared pattern.
	 */
	@POST
	@Path("/reset/welcome/stream")
	@Descriptions({ @Description(value = "Welcome Stream Reset Method", target = DocTarget.RESOURCE),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response resetWelcomeStream();

	/**
	 * Completes the reset group. OPA and SHYRE each have a stream and a result reset, while
	 * Welcome has only a stream reset.
	 */
	@POST
	@Path("/reset/nmr/shyre/result")
	@Descriptions({ @Description(value = "NMR SHYRE Result Reset Method", target = DocTarget.RESOURCE),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response resetNmrShyreResult();
	
	// ==========
	// INGEST METHODS
	// ==========
	@POST
	@Path("/ingest/nmr/opa/start/{interval}")
	@Descriptions({ @Description(value = "NMR OPA Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Start NMR OPA Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response startNmrOpaTestStream(
			@Description(value = "How long to pause between stream ingestion reads in milliseconds")
			@PathParam("interval") long interval
	);
	
	/**
	 * Stop takes no interval, so only the start call carries timing. The documented return is
	 * whether the operation succeeded, sent as JSON.
	 */
	@POST
	@Path("/ingest/nmr/opa/stop")
	@Descriptions({ @Description(value = "NMR OPA Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Stop NMR OPA Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response stopNmrOpaTestStream();
	
	/**
	 * A read-only GET that binds no input, so polling it repeatedly is how a client would observe
	 * ingestion after a start or stop.
	 */
	@GET
	@Path("/ingest/nmr/opa/status")
	@Descriptions({ @Description(value = "NMR OPA Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Status of NMR OPA Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Ingestion Status", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response statusNmrOpaTestStream();
	
	/**
	 * JAX-RS converts the interval path segment to a long before the call. A non-numeric segment
	 * fails that conversion and the runtime answers 404, so the method is never reached. Zero or
	 * negative numbers pass through unchecked at this layer.
	 */
	@POST
	@Path("/ingest/nmr/shyre/start/{interval}")
	@Descriptions({ @Description(value = "NMR Shyre Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Start NMR Shyre Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response startNmrShyreTestStream(
			@Description(value = "How long to pause between stream ingestion reads in milliseconds")
			@PathParam("interval") long interval
	);
	
	/**
	 * Pairs with the SHYRE start above. It has no path parameter, so the URL is fixed.
	 */
	@POST
	@Path("/ingest/nmr/shyre/stop")
	@Descriptions({ @Description(value = "NMR Shyre Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Stop NMR Shyre Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response stopNmrShyreTestStream();
	
	/**
	 * The SHYRE counterpart of the OPA status read, returning JSON with no input.
	 */
	@GET
	@Path("/ingest/nmr/shyre/status")
	@Descriptions({ @Description(value = "NMR Shyre Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Status of NMR Shyre Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Ingestion Status", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response statusNmrShyreTestStream();
	
	/**
	 * Welcome status is declared here, ahead of its start and stop methods further down.
	 * Declaration order has no effect on routing.
	 */
	@GET
	@Path("/ingest/welcome/status")
	@Descriptions({ @Description(value = "Welcome Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Status of Welcome Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Ingestion Status", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response statusWelcomeTestStream();
	
	/**
	 * This is the only endpoint in the interface that produces application/octet-stream instead of
	 * JSON. Its body is documented as an Avro container of JMX statistics, so clients must decode
	 * the bytes themselves rather than parse text.
	 */
	@GET
	@Path("/retrieve/metrics/aim/af")
	@Descriptions({ @Description(value = "AIM-AF System Status Retrieval", target = DocTarget.RESOURCE),
		@Description(value = "Retrieve all available JMX stats available to the system", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Produces("application/octet-stream")
	public Response retrieveAimAfSystemStatus();

	/**
	 * For example, POST to /ingest/welcome/start/500 binds interval to 500, documented as a 500
	 * millisecond pause between reads. A value beyond the long range, such as
	 * 99999999999999999999, fails conversion and yields 404.
	 */
	@POST
	@Path("/ingest/welcome/start/{interval}")
	@Descriptions({ @Description(value = "Welcome Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Start Welcome Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response startWelcomeTestStream(
			@Description(value = "How long to pause between stream ingestion reads in milliseconds")
			@PathParam("interval") long interval
	);

	/**
	 * Closes the Welcome start, stop and status trio. Like the other stop calls, it needs no path
	 * parameter.
	 */
	@POST
	@Path("/ingest/welcome/stop")
	@Descriptions({ @Description(value = "Welcome Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Stop Welcome Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_JSON", target = DocTarget.RESPONSE) } )
	@Produces(MediaType.APPLICATION_JSON)
	public Response stopWelcomeTestStream();
}
