package gov.syladex.aim.af.sei.v2;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.apache.cxf.jaxrs.model.wadl.Description;
import org.apache.cxf.jaxrs.model.wadl.Descriptions;
import org.apache.cxf.jaxrs.model.wadl.DocTarget;

/**
 * Management SEI endpoint for performing various management operations
 * 
 */
public interface ManagementSEI {
	/**
	 * Start NMR OPA stream ingestion
	 * 
	 * @param interval Stream ingestion interval (in milliseconds)
	 * @param subset Optional selection for sub-set of live data to replay (accepts chemical 10, 50, or 100)
	 * @return whether operation was successful
	 */
	@POST
	@Path("/ingest/nmr/opa/start/{interval}")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "NMR OPA Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Start NMR OPA Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response startNmrOpaTestStream(
			@Description(value = "How long to pause between stream "
					+ "ingestion reads in milliseconds") @PathParam("interval") long interval,
			@Description(value = "Data subset selection: 10, 50, or 100 (when absent, use the 10-chemical set)") @QueryParam("subset") int subset);
	
	/**
	 * Stop NMR OPA stream ingestion
	 * 
	 * @return whether operation was successful
	 */
	@POST
	@Path("/ingest/nmr/opa/stop")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "NMR OPA Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Stop NMR OPA Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response stopNmrOpaTestStream();
	
	/**
	 * Status of NMR OPA stream ingestion
	 * 
	 * @return ingestion status
	 */
	@GET
	@Path("/ingest/nmr/opa/status")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "NMR OPA Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Status of NMR OPA Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Ingestion Status", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response statusNmrOpaTestStream();
	
	/**
	 * Clear OPA Stream
	 */
	@POST
	@Path("/reset/nmr/opa/stream")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "NMR OPA Stream Reset Method", target = DocTarget.RESOURCE),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response resetNmrOpaStream();
	
	/**
	 * Clear OPA Results
	 */
	@POST
	@Path("/reset/nmr/opa/result")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "NMR OPA Result Reset Method", target = DocTarget.RESOURCE),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response resetNmrOpaResult();
	
	/**
	 * Start NMR Shyre stream ingestion
	 * 
	 * @param interval Stream ingestion interval (in milliseconds)
	 * @return whether operation was successful
	 */
	@POST
	@Path("/ingest/nmr/shyre/start/{interval}")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "NMR Shyre Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Start NMR Shyre Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response startNmrShyreTestStream(
			@Description(value = "How long to pause between stream "
					+ "ingestion reads in milliseconds") @PathParam("interval") long interval);
	
	/**
	 * Stop NMR Shyre stream ingestion
	 * 
	 * @return whether operation was successful
	 */
	@POST
	@Path("/ingest/nmr/shyre/stop")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "NMR Shyre Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Stop NMR Shyre Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response stopNmrShyreTestStream();
	
	/**
	 * Status of NMR Shyre stream ingestion
	 * 
	 * @return ingestion status
	 */
	@GET
	@Path("/ingest/nmr/shyre/status")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "NMR Shyre Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Status of NMR Shyre Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Ingestion Status", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response statusNmrShyreTestStream();
	
	/**
	 * Clear Shyre Stream
	 */
	@POST
	@Path("/reset/nmr/shyre/stream")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "NMR SHYRE Stream Reset Method", target = DocTarget.RESOURCE),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response resetNmrShyreStream();	
	
	/**
	 * Clear Shyre Results
	 */
	@POST
	@Path("/reset/nmr/shyre/result")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "NMR SHYRE Result Reset Method", target = DocTarget.RESOURCE),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response resetNmrShyreResult();
	
	/**
	 * Start DINT stream ingestion
	 * 
	 * @param interval Stream ingestion interval (in milliseconds)
	 * @param subset Optional data subset selection
	 * @return whether operation was successful
	 */
	@POST
	@Path("/ingest/dint/start/{interval}")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "DINT Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Start DINT Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response startDintTestStream(
			@Description(value = "How long to pause between stream "
			+ "ingestion reads in milliseconds") @PathParam("interval") long interval,
			@Description(value = "Data subset selection: "
					+ "company name, \"5Year\" or \"2013\" (if absent, "
					+ "use the \"5Year\" data by default)") @QueryParam("subset") String subset);
	
	
	/**
	 * Stop DINT stream ingestion
	 * 
	 * @return whether operation was successful
	 */
	@POST
	@Path("/ingest/dint/stop")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "DINT Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Stop DINT Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response stopDintTestStream();
	
	/**
	 * Status of DINT stream ingestion
	 * 
	 * @return ingestion status
	 */
	@GET
	@Path("/ingest/dint/status")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "DINT Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Status of DINT Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Ingestion Status", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response statusDintTestStream();
	
	/**
	 * Clear Dint Stream
	 */
	@POST
	@Path("/reset/dint/stream")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "DINT Stream Reset Method", target = DocTarget.RESOURCE),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response resetDintStream();
	
	/**
	 * Start CogDepVis stream ingestion
	 * 
	 * @param interval Stream ingestion interval (in milliseconds)
	 * @return whether operation was successful
	 */
	@POST
	@Path("/ingest/cogdepvis/start/{interval}")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "CogDepVis Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Start CogDepVis Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response startCogDepVisStream(
			@Description(value = "How long to pause between stream "
			+ "ingestion reads in milliseconds") @PathParam("interval") long interval);
	
	/**
	 * Stop CogDepVis stream ingestion
	 * 
	 * @return whether operation was successful
	 */
	@POST
	@Path("/ingest/cogdepvis/stop")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "CogDepVis Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Stop CogDepVis Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response stopCogDepVisStream();
	
	/**
	 * Clear CogDepVis Stream
	 */
	@POST
	@Path("/reset/cogdepvis/stream")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "CogDepVis Stream Reset Method", target = DocTarget.RESOURCE),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response resetCogDepVisStream();	
	
	/**
	 * Status of CogDepVis stream ingestion
	 * 
	 * @return ingestion status
	 */
	@GET
	@Path("/ingest/cogdepvis/status")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "CogDepVis Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Status of CogDepVis Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Ingestion Status", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response statusCogDepVisStream();
		
	/**
	 * Start Welcome stream ingestion
	 * 
	 * @param interval Stream ingestion interval (in milliseconds)
	 * @return whether operation was successful
	 */
	@POST
	@Path("/ingest/welcome/start/{interval}")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "Welcome Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Start Welcome Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response startWelcomeTestStream(
			@Description(value = "How long to pause between stream "
			+ "ingestion reads in milliseconds") @PathParam("interval") long interval);
	
	/**
	 * Stop Welcome stream ingestion
	 * 
	 * @return whether operation was successful
	 */
	@POST
	@Path("/ingest/welcome/stop")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "Welcome Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Stop Welcome Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Whether operation was successful", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response stopWelcomeTestStream();
	
	/**
	 * Clear Welcome Stream
	 */
	@POST
	@Path("/reset/welcome/stream")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "Welcome Stream Reset Method", target = DocTarget.RESOURCE),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response resetWelcomeStream();
	
	/**
	 * Status of Welcome stream ingestion
	 * 
	 * @return ingestion status
	 */
	@GET
	@Path("/ingest/welcome/status")
	@Produces("application/json")
	@Descriptions({
		@Description(value = "Welcome Ingest Method", target = DocTarget.RESOURCE),
		@Description(value = "Status of Welcome Stream Ingestion", target = DocTarget.METHOD),
		@Description(value = "Ingestion Status", target = "return"),
		@Description(value = "APPLICATION_JSON", target = "response")})
	public Response statusWelcomeTestStream();
	
	/**
	 * Retrieve AIM-AF system status
	 * 
	 * @return status of AIM-AF in an Apache Avro container
	 */
	@GET
	@Path("/retrieve/metrics/aim/af")
	@Produces("application/octet-stream")
	@Descriptions({
		@Description(value = "AIM-AF System Status Retrieval", target = DocTarget.RESOURCE),
		@Description(value = "Retrieve all available JMX stats available to the system", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = "return"),
		@Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
	public Response retrieveAimAfSystemStatus();
}
