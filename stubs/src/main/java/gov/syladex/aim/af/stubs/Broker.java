/*
 * Stand-in for the AIM-AF server, which can't be had here: not the real product.
 */
package gov.syladex.aim.af.stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.JMException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.avro.Schema;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.specific.SpecificDatumWriter;

/**
 * Stand-in for the AIM-AF server's message broker, shared by all its services: the streams and
 * dynamic topics in memory, each stream's ingestion from the data folder, and the JMX metrics.
 */
public class Broker {

	/** The streams that the AIM-AF services name. */
	public static final List<String> BUILT_IN = Arrays.asList(
			"nmr-opa", "nmr-opa-result", "nmr-shyre", "nmr-shyre-result", "dint", "cogdepvis", "welcome");

	private final Map<String, List<byte[]>> topics = new LinkedHashMap<>();
	private final Map<String, Map<String, Integer>> positions = new HashMap<>();
	private final Map<String, Ingestion> ingestions = new ConcurrentHashMap<>();
	private final Ingestion idle = new Ingestion("", "", 0, null);
	private final File dataDir;

	/**
	 * @param dataDir The folder that holds the streams' data files
	 */
	public Broker(File dataDir) {
		this.dataDir = dataDir;
		for (String stream : BUILT_IN)
			topics.put(stream, new ArrayList<>());
	}

	/**
	 * Consume the next message at a consumer's position.
	 * 
	 * @param stream	The stream's name
	 * @param consumer	The consumer's name
	 * @return The message's bytes, or 204 when there is none
	 */
	public Response next(String stream, String consumer) {
		return nth(stream, consumer, 0);
	}

	/**
	 * Skip messages from a consumer's position and consume the next one.
	 * 
	 * @param stream	The stream's name
	 * @param consumer	The consumer's name
	 * @param skip		How many messages to skip
	 * @return The message's bytes; 204, the position unchanged, when too few are left; 400 for a negative skip
	 */
	public synchronized Response nth(String stream, String consumer, int skip) {
		if (skip < 0)
			return text(Status.BAD_REQUEST, "The number of messages to skip must not be negative");
		Map<String, Integer> consumers = positions.computeIfAbsent(stream, name -> new HashMap<>());
		int index = consumers.getOrDefault(consumer, 0) + skip;
		if (index >= topics.get(stream).size())
			return Response.noContent().build();
		consumers.put(consumer, index + 1);
		return bytes(topics.get(stream).get(index));
	}

	/**
	 * Every stored message of a stream, from the oldest; no position moves.
	 * 
	 * @param stream	The stream's name
	 * @return An Avro object container of schema "bytes", one datum a message, or 204 when the stream is empty
	 */
	public synchronized Response sinceOldest(String stream) {
		List<ByteBuffer> messages = new ArrayList<>();
		for (byte[] message : topics.get(stream))
			messages.add(ByteBuffer.wrap(message));
		return messages.isEmpty() ? Response.noContent().build() : container(Schema.create(Schema.Type.BYTES), messages);
	}

	/**
	 * Append a message to a stream.
	 * 
	 * @param stream	The stream's name
	 * @param data		The message's bytes
	 * @return A short text saying what was stored
	 */
	public synchronized Response produce(String stream, byte[] data) {
		topics.get(stream).add(data);
		return text(Status.OK, "Stored " + data.length + " bytes on " + stream);
	}

	/**
	 * Drop every message and consumer position of a stream.
	 * 
	 * @param stream	The stream's name
	 * @return JSON true
	 */
	public synchronized Response reset(String stream) {
		topics.get(stream).clear();
		positions.remove(stream);
		return json(true);
	}

	/**
	 * Make an empty dynamic topic.
	 * 
	 * @param topic	The topic's name
	 * @return A short text, or 409 when the name exists
	 */
	public synchronized Response createTopic(String topic) {
		if (topics.putIfAbsent(topic, new ArrayList<>()) != null)
			return text(Status.CONFLICT, "Topic " + topic + " exists");
		return text(Status.OK, "Created topic " + topic);
	}

	/**
	 * Drop a dynamic topic.
	 * 
	 * @param topic	The topic's name
	 * @return A short text, or 404 when no such dynamic topic exists
	 */
	public synchronized Response removeTopic(String topic) {
		if (dynamic(topic) == null)
			return unknown(topic);
		topics.remove(topic);
		return text(Status.OK, "Removed topic " + topic);
	}

	/**
	 * Append a message to a dynamic topic.
	 * 
	 * @param topic	The topic's name
	 * @param data	The message's bytes
	 * @return A short text, or 404 when no such dynamic topic exists
	 */
	public synchronized Response submit(String topic, byte[] data) {
		return dynamic(topic) == null ? unknown(topic) : produce(topic, data);
	}

	/**
	 * The oldest message of a dynamic topic.
	 * 
	 * @param topic		The topic's name
	 * @param remove	Whether to take the message off the topic, or leave it for others
	 * @return The message's bytes; 204 when the topic is empty, 404 when no such dynamic topic exists
	 */
	public synchronized Response retrieve(String topic, boolean remove) {
		List<byte[]> messages = dynamic(topic);
		if (messages == null)
			return unknown(topic);
		if (messages.isEmpty())
			return Response.noContent().build();
		return bytes(remove ? messages.remove(0) : messages.get(0));
	}

	/**
	 * @return A JSON array of the names of all topics, built-in and dynamic
	 */
	public synchronized Response listTopics() {
		return json(new ArrayList<>(topics.keySet()));
	}

	/**
	 * Start a stream's ingestion of its data file, {@code <stream>.txt} or {@code <stream>-<subset>.txt}.
	 * 
	 * @param stream	The stream's name
	 * @param subset	The data subset, or an empty string for none
	 * @param interval	How long to pause between lines, in milliseconds
	 * @return JSON true; false when that stream's ingestion is already running or its file does not exist
	 */
	public synchronized Response startIngestion(String stream, String subset, long interval) {
		File file = new File(dataDir, subset.isEmpty() ? stream + ".txt" : stream + "-" + subset + ".txt");
		if (ingestion(stream).isAlive() || !file.isFile())
			return json(false);
		Ingestion ingestion = new Ingestion(stream, subset, interval, file);
		ingestions.put(stream, ingestion);
		ingestion.start();
		return json(true);
	}

	/**
	 * End a stream's ingestion.
	 * 
	 * @param stream	The stream's name
	 * @return JSON true when it was running, else false
	 */
	public Response stopIngestion(String stream) {
		Ingestion ingestion = ingestion(stream);
		boolean running = ingestion.isAlive();
		ingestion.interrupt();
		try {
			ingestion.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return json(running);
	}

	/**
	 * @param stream	The stream's name
	 * @return A JSON object of the stream's ingestion: running, interval, subset and lines ingested so far
	 */
	public Response ingestionStatus(String stream) {
		Ingestion ingestion = ingestion(stream);
		Map<String, Object> status = new LinkedHashMap<>();
		status.put("running", ingestion.isAlive());
		status.put("interval", ingestion.interval);
		status.put("subset", ingestion.subset);
		status.put("lines", ingestion.lines);
		return json(status);
	}

	/**
	 * @return Every readable attribute of every MBean of the platform MBean server, as one Avro map of strings
	 * 			(ObjectName/attribute name to value as text) in an Avro object container
	 */
	public Response metrics() {
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		Map<String, String> values = new TreeMap<>();
		for (ObjectName name : server.queryNames(null, null)) {
			try {
				for (MBeanAttributeInfo attribute : server.getMBeanInfo(name).getAttributes())
					if (attribute.isReadable())
						values.put(name + "/" + attribute.getName(), String.valueOf(server.getAttribute(name, attribute.getName())));
			} catch (JMException | RuntimeException e) {
				// An MBean or attribute that can't be read now is left out
			}
		}
		return container(Schema.createMap(Schema.create(Schema.Type.STRING)), Collections.singletonList(values));
	}

	private Ingestion ingestion(String stream) {
		return ingestions.getOrDefault(stream, idle);
	}

	private List<byte[]> dynamic(String topic) {
		return BUILT_IN.contains(topic) ? null : topics.get(topic);
	}

	private static Response unknown(String topic) {
		return text(Status.NOT_FOUND, "No dynamic topic " + topic);
	}

	private static Response text(Status status, String text) {
		return Response.status(status).entity(text).type(MediaType.TEXT_PLAIN).build();
	}

	private static Response json(Object entity) {
		return Response.ok(entity, MediaType.APPLICATION_JSON).build();
	}

	private static Response bytes(byte[] data) {
		return Response.ok(data, MediaType.APPLICATION_OCTET_STREAM).build();
	}

	private static <T> Response container(Schema schema, Collection<T> data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (DataFileWriter<T> writer = new DataFileWriter<>(new GenericDatumWriter<T>(schema))) {
			writer.create(schema, out);
			for (T datum : data)
				writer.append(datum);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes(out.toByteArray());
	}

	/**
	 * A stream's ingestion: one {@link StreamRecord} a line of its data file, Avro binary encoded.
	 */
	private class Ingestion extends Thread {

		private final String stream;
		private final String subset;
		private final long interval;
		private final File file;
		private volatile long lines;

		Ingestion(String stream, String subset, long interval, File file) {
			super("ingestion-" + stream);
			setDaemon(true);
			this.stream = stream;
			this.subset = subset;
			this.interval = interval;
			this.file = file;
		}

		@Override
		public void run() {
			try (BufferedReader reader = Files.newBufferedReader(file.toPath())) {
				SpecificDatumWriter<StreamRecord> writer = new SpecificDatumWriter<>(StreamRecord.class);
				String line;
				while ((line = reader.readLine()) != null) {
					if (lines > 0)
						Thread.sleep(interval);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					BinaryEncoder encoder = EncoderFactory.get().binaryEncoder(out, null);
					writer.write(new StreamRecord(stream, subset, lines + 1, line), encoder);
					encoder.flush();
					produce(stream, out.toByteArray());
					lines++;
				}
			} catch (InterruptedException e) {
				// Stopped
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
