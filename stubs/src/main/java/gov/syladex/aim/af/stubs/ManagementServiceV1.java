/*
 * Stand-in for the AIM-AF server, which can't be had here: not the real product.
 */
package gov.syladex.aim.af.stubs;

import javax.ws.rs.core.Response;

import gov.syladex.aim.af.sei.v1.ManagementSEI;

/**
 * Stand-in for the AIM-AF server's Management web service v1.0, over the shared {@link Broker}.
 */
public class ManagementServiceV1 implements ManagementSEI {

	/** The broker that holds the streams */
	protected final Broker broker;

	/**
	 * @param broker The broker that holds the streams
	 */
	public ManagementServiceV1(Broker broker) {
		this.broker = broker;
	}

	@Override
	public Response resetNmrOpaStream() {
		return broker.reset("nmr-opa");
	}

	@Override
	public Response resetNmrOpaResult() {
		return broker.reset("nmr-opa-result");
	}

	@Override
	public Response resetNmrShyreStream() {
		return broker.reset("nmr-shyre");
	}

	@Override
	public Response resetWelcomeStream() {
		return broker.reset("welcome");
	}

	@Override
	public Response resetNmrShyreResult() {
		return broker.reset("nmr-shyre-result");
	}

	@Override
	public Response startNmrOpaTestStream(long interval) {
		return broker.startIngestion("nmr-opa", "10", interval);
	}

	@Override
	public Response stopNmrOpaTestStream() {
		return broker.stopIngestion("nmr-opa");
	}

	@Override
	public Response statusNmrOpaTestStream() {
		return broker.ingestionStatus("nmr-opa");
	}

	@Override
	public Response startNmrShyreTestStream(long interval) {
		return broker.startIngestion("nmr-shyre", "", interval);
	}

	@Override
	public Response stopNmrShyreTestStream() {
		return broker.stopIngestion("nmr-shyre");
	}

	@Override
	public Response statusNmrShyreTestStream() {
		return broker.ingestionStatus("nmr-shyre");
	}

	@Override
	public Response statusWelcomeTestStream() {
		return broker.ingestionStatus("welcome");
	}

	@Override
	public Response retrieveAimAfSystemStatus() {
		return broker.metrics();
	}

	@Override
	public Response startWelcomeTestStream(long interval) {
		return broker.startIngestion("welcome", "", interval);
	}

	@Override
	public Response stopWelcomeTestStream() {
		return broker.stopIngestion("welcome");
	}
}
