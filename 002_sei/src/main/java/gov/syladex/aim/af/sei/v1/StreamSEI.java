/*
 * Declares JAX-RS endpoints that move stream messages as binary bodies. GET methods return one
 * message (the next available one, or the next after skipping a given count), all stored messages
 * from the start of a stream, or the next processing result. POST methods accept a serialized byte
 * payload that is published as an NMR result or a Welcome message. The descriptions pair each NMR
 * produce-result call with a consume-result call, so processed output posted by one client can be
 * read back by another. Payloads are documented as Apache Avro, but this interface handles them
 * only as opaque octet streams.
 */
package gov.syladex.aim.af.sei.v1;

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
 * Streams differ in which operations they offer. The NMR OPA and SHYRE streams have
 * next-available, stored-since-oldest, result-consume and result-produce methods. DINT and Welcome
 * have next-available and skip-N reads, and Welcome also accepts produced messages.
 */
public interface StreamSEI {
	
	/**
	 * The method binds no request input, so the client sends no position or offset. The whole
	 * response entity is the returned byte container.
	 */
	@GET
	@Path("/consume/single/nextAvailable/nmr/opa")
	@Descriptions({ @Description(value = "OPA NMR Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next available message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Produces("application/octet-stream")
	public Response consumeNextAvailableMessageNmrOpa(
	);
	
	/**
	 * Unlike the single reads, this returns many messages in one container body. It is documented
	 * as starting from the beginning of the buffered stream rather than from the next unread
	 * message.
	 */
	@GET
	@Path("/consume/multiple/stored/nmr/opa")
	@Descriptions({ @Description(value = "OPA NMR Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume all stored/buffered messages from beginning of stream", target = DocTarget.METHOD),
		@Description(value = "The messages in an Apache Avro container", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Produces("application/octet-stream")
	public Response consumeSinceOldestMessageNmrOpa(
	);
	
	/**
	 * Reads processed output rather than raw stream input. It is the consuming side of the
	 * produceResultNmrOpa call below.
	 */
	@GET
	@Path("/consume/single/result/nmr/opa")
	@Descriptions({ @Description(value = "OPA NMR Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next available result from processing", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Produces("application/octet-stream")
	public Response consumeNextAvailableResultNmrOpa(
	);

	@POST
	@Path("/produce/result/nmr/opa")
	@Descriptions({ @Description(value = "OPA NMR Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Produce OPA NMR stream results", target = DocTarget.METHOD),
		@Description(value = "Success message", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Consumes("application/octet-stream")
	@Produces("application/octet-stream")
	public Response produceResultNmrOpa(
			@Description(value = "Apache Avro serialized object")
			byte[] serializedObject
	);
	
	/**
	 * The SHYRE counterpart of the OPA next-available read, with the same binary response
	 * contract.
	 */
	@GET
	@Path("/consume/single/nextAvailable/nmr/shyre")
	@Descriptions({ @Description(value = "SHYRE NMR Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next available message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Produces("application/octet-stream")
	public Response consumeNextAvailableMessageNmrShyre(
	);
	
	/**
	 * Returns all buffered SHYRE messages in a single container, mirroring the OPA stored read.
	 */
	@GET
	@Path("/consume/multiple/stored/nmr/shyre")
	@Descriptions({ @Description(value = "SHYRE NMR Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume all stored/buffered messages from beginning of stream", target = DocTarget.METHOD),
		@Description(value = "The messages in an Apache Avro container", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Produces("application/octet-stream")
	public Response consumeSinceOldestMessageNmrShyre(
	);
	
	/**
	 * The consuming side of produceResultNmrShyre, so a result posted there is what this read is
	 * documented to return.
	 */
	@GET
	@Path("/consume/single/result/nmr/shyre")
	@Descriptions({ @Description(value = "Shyre NMR Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next available result from processing", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Produces("application/octet-stream")
	public Response consumeNextAvailableResultNmrShyre(
	);

	/**
	 * Accepts the same raw byte body and content-type rule as the OPA result producer, but
	 * publishes to the SHYRE result path.
	 */
	@POST
	@Path("/produce/result/nmr/shyre")
	@Descriptions({ @Description(value = "Shyre NMR Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Produce Shyre NMR stream results", target = DocTarget.METHOD),
		@Description(value = "Success message", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Consumes("application/octet-stream")
	@Produces("application/octet-stream")
	public Response produceResultNmrShyre(
			@Description(value = "Apache Avro serialized object")
			byte[] serializedObject
	);
	
	/**
	 * The DINT stream sits directly under nextAvailable without an nmr segment, and it has no
	 * produce or result methods in this interface.
	 */
	@GET
	@Path("/consume/single/nextAvailable/dint")
	@Descriptions({ @Description(value = "DINT Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next available message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Produces("application/octet-stream")
	public Response consumeNextAvailableMessageDint(
	);
	
	/**
	 * The path segment is converted to an int. For example, GET /consume/single/nextNth/dint/3 is
	 * documented to skip three messages and return the fourth. A non-numeric segment, or one above
	 * 2147483647, fails conversion and yields 404. Negative counts are not rejected here.
	 */
	@GET
	@Path("/consume/single/nextNth/dint/{numMessagesToSkip}")
	@Descriptions({ @Description(value = "DINT Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next Nth message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Produces("application/octet-stream")
	public Response consumeNextNthMessageDint(
			@Description(value = "How many messages to skip before returning next message")
			@PathParam("numMessagesToSkip") int numMessagesToSkip
	);
	
	/**
	 * Reads the next Welcome message. The Welcome stream has no stored-since-oldest read.
	 */
	@GET
	@Path("/consume/single/nextAvailable/welcome")
	@Descriptions({ @Description(value = "Welcome Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next available message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Produces("application/octet-stream")
	public Response consumeNextAvailableMessageWelcome(
	);

	/**
	 * Works like the DINT skip read. With numMessagesToSkip of 0 it is documented to behave like
	 * the plain next-available read, since nothing is skipped.
	 */
	@GET
	@Path("/consume/single/nextNth/welcome/{numMessagesToSkip}")
	@Descriptions({ @Description(value = "Welcome Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Consume next Nth message from stream", target = DocTarget.METHOD),
		@Description(value = "The message in an Apache Avro container", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Produces("application/octet-stream")
	public Response consumeNextNthMessageWelcome(
			@Description(value = "How many messages to skip before returning next message")
			@PathParam("numMessagesToSkip") int numMessagesToSkip
	);

	/**
	 * This is the only producer that is not a result endpoint, so it writes directly into the
	 * Welcome stream that the two Welcome consume methods read. The request must be sent as
	 * application/octet-stream.
	 */
	@POST
	@Path("/produce/welcome")
	@Descriptions({ @Description(value = "Welcome Stream Method", target = DocTarget.RESOURCE),
		@Description(value = "Produce Welcome stream ", target = DocTarget.METHOD),
		@Description(value = "Success message", target = DocTarget.RETURN),
		@Description(value = "APPLICATION_OCTET_STREAM", target = DocTarget.RESPONSE) } )
	@Consumes("application/octet-stream")
	@Produces("application/octet-stream")
	public Response produceWelcome(
			@Description(value = "Apache Avro serialized object")
			byte[] serializedObject
	);
}
