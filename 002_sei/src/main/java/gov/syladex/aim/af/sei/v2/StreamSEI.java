package gov.syladex.aim.af.sei.v2;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import org.apache.cxf.jaxrs.model.wadl.Description;
import org.apache.cxf.jaxrs.model.wadl.Descriptions;
import org.apache.cxf.jaxrs.model.wadl.DocTarget;

/**
 * Stream SEI endpoint
 * 
 */
public interface StreamSEI {
	
    /**
     * Retrieve individual messages from the NMR OPA stream
     *   
     * @return Apache Avro serialized message
     */
    @GET
    @Path("/consume/single/nextAvailable/nmr/opa")
    @Produces("application/octet-stream")
    @Descriptions(value = {
		@Description(value = "OPA NMR Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next available message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = "return"),
		@Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
    public Response consumeNextAvailableMessageNmrOpa();

    /**
     * Retrieve all stored/buffered messages from the NMR OPA stream
     *   
     * @return Apache Avro serialized messages
     */
    @GET
    @Path("/consume/multiple/stored/nmr/opa")
    @Produces("application/octet-stream")
    @Descriptions(value = {
		@Description(value = "OPA NMR Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume all stored/buffered messages from beginning of stream", target = DocTarget.METHOD),
		@Description(value = "The messages in an Apache Avro container", target = "return"),
		@Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
    public Response consumeSinceOldestMessageNmrOpa();
    
    /**
     * Retrieve individual messages from the Shyre NMR stream
     *   
     * @return Apache Avro serialized message
     */
    @GET
    @Path("/consume/single/nextAvailable/nmr/shyre")
    @Produces("application/octet-stream")
    @Descriptions(value = {
		@Description(value = "SHYRE NMR Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next available message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = "return"),
		@Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
    public Response consumeNextAvailableMessageNmrShyre();
    
    /**
     * Retrieve all stored/buffered messages from the SHYRE NMR stream
     *   
     * @return Apache Avro serialized messages
     */
    @GET
    @Path("/consume/multiple/stored/nmr/shyre")
    @Produces("application/octet-stream")
    @Descriptions(value = {
		@Description(value = "SHYRE NMR Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume all stored/buffered messages from beginning of stream", target = DocTarget.METHOD),
		@Description(value = "The messages in an Apache Avro container", target = "return"),
		@Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
    public Response consumeSinceOldestMessageNmrShyre();
    
    /**
	 * Retrieve individual messages from the DINT stream
	 * 
	 * @return Apache Avro serialized message
	 */
	@GET
	@Path("/consume/single/nextAvailable/dint")
	@Produces("application/octet-stream")
	@Descriptions({
		@Description(value = "DINT Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next available message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = "return"),
		@Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
	public Response consumeNextAvailableMessageDint();
	
	/**
	 * Retrieve the next Nth message from the DINT stream
	 * 
	 * @param numMessagesToSkip How many messages to skip before returning the next message
	 * @return Apache Avro serialized message
	 */
	@GET
	@Path("/consume/single/nextNth/dint/{numMessagesToSkip}")
	@Produces("application/octet-stream")
	@Descriptions({
		@Description(value = "DINT Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next Nth message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = "return"),
		@Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
	public Response consumeNextNthMessageDint(@Description(
			value = "How many messages to skip before returning next message") 
			@PathParam("numMessagesToSkip") int numMessagesToSkip);
	
	
	/**
	 * Retrieve individual messages from the CogDepVis stream
	 * 
	 * @param playerName Player name/handle for the stream
	 * @return Apache Avro serialized message
	 */
	@GET
	@Path("/consume/single/nextAvailable/cogdepvis/{playerName}")
	@Produces("application/octet-stream")
	@Descriptions({
		@Description(value = "CogDepVis Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next available message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = "return"),
		@Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
	public Response consumeNextAvailableMessageCogDepVis(@Description(
			value = "Player name/handle") 
			@PathParam("playerName") String playerName);
	
	/**
	 * Retrieve individual messages from the Welcome stream
	 * 
	 * @return Apache Avro serialized message
	 */
	@GET
	@Path("/consume/single/nextAvailable/welcome")
	@Produces("application/octet-stream")
	@Descriptions({
		@Description(value = "Welcome Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next available message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = "return"),
		@Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
	public Response consumeNextAvailableMessageWelcome();
	
	/**
	 * Retrieve the next Nth message from the Welcome stream
	 * 
	 * @param numMessagesToSkip How many messages to skip before returning the next message
	 * @return Apache Avro serialized message
	 */
	@GET
	@Path("/consume/single/nextNth/welcome/{numMessagesToSkip}")
	@Produces("application/octet-stream")
	@Descriptions({
		@Description(value = "Welcome Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next Nth message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = "return"),
		@Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
	public Response consumeNextNthMessageWelcome(@Description(
			value = "How many messages to skip before returning next message") 
			@PathParam("numMessagesToSkip") int numMessagesToSkip);
	
    /**
     * Create a new topic on-demand with specified Topic name
     *   
     * @param topicName Topic name
     * @return success message
     */
	@POST
	@Path("/create/dynamic/topic/{topicName}")
	@Produces("application/octet-stream")
	@Consumes("application/octet-stream")
	@Descriptions({
		@Description(value = "Dynamic Topic Method", target = DocTarget.RESOURCE),
		@Description(value = "Create a new topic on-demand with specified Topic name", target = DocTarget.METHOD),
		@Description(value = "Success message", target = "return"),
		@Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
    public Response createDynamicTopic(@Description(value = "Topic Name") 
    	@PathParam("topicName") String topicName);
    
    /**
     * Remove an existing dynamic topic on-demand with specified Topic name
     *   
     * @param topicName Topic name
     * @return success message
     */
	@POST
	@Path("/remove/dynamic/topic/{topicName}")
	@Produces("application/octet-stream")
	@Consumes("application/octet-stream")
	@Descriptions({@Description(value = "Dynamic Topic Method", target = DocTarget.RESOURCE),
		 @Description(value = "Remove an existing dynamic topic on-demand " +
		 					  "with specified Topic name", target = DocTarget.METHOD),
		 @Description(value = "Success message", target = "return"),
		 @Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
    public Response removeDynamicTopic(@Description(value = "Topic Name") 
    	@PathParam("topicName") String topicName);
   
    /**
     * Produce message on stream using dynamically provided topic name
     * 
     * @param topicName Topic name
     * @param data Apache Avro serialized object
     * @return success message
     */
	@POST
	@Path("/produce/dynamic/single/{topicName}")
	@Produces("application/octet-stream")
	@Consumes("application/octet-stream")
	@Descriptions({@Description(value = "Dynamic Topic Method", target = DocTarget.RESOURCE),
				  @Description(value = "Produce Topic stream data", target = DocTarget.METHOD),
				  @Description(value = "Success message", target = "return"),
				  @Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
	public Response submitDynamicTopicRecord(@Description(value = "Topic Name")
                                         @PathParam("topicName") String topicName,
                                         @Description(value = "Apache Avro serialized object") 
                                         byte[] data);
    
    /**
     * Retrieve individual messages from the stream linked to dynamically provided topic name
     * 
     * @param topicName Topic name
     * @param remove TRUE: remove message upon polling, FALSE: leave message for others to poll
     * @return the message in an Apache Avro container
     */
	@GET
	@Path("/consume/dynamic/single/{topicName}/{remove}")
	@Produces("application/octet-stream")
	@Descriptions({
		@Description(value = "Dynamic Topic Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume Topic stream data", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = "return"),
		@Description(value = "APPLICATION_OCTET_STREAM", target = "response")})
	public Response retrieveDynamicTopicRecord(@Description(value = "Topic Name")
                                          @PathParam("topicName") String topicName,
                                          @Description(value = "TRUE: Remove message upon read "+
								           					   "FALSE: Leave for others to read") 
								          @PathParam("remove") boolean remove);
	
	
	/**
     * Retrieve a listing of the active Kafka message topics
     * 
     * @return JSON representation of the existing Kafka topics
     */
	@GET
	@Path("/list/topics/all")
	@Produces("application/json")
	@Descriptions({@Description(value = "AIM-AF Message Topic Listing Retrieval", target = DocTarget.RESOURCE),
		 		   @Description(value = "Retrieve active Kafka message topics", target = DocTarget.METHOD),
		 		   @Description(value = "Kafka topics list", target = "return"),
		 		   @Description(value = "APPLICATION_JSON", target = "response")})
    public Response listKafkaTopics();

}
