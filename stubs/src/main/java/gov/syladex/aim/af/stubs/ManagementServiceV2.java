/*
 * Stand-in for the AIM-AF server, which can't be had here: not the real product.
 */
package gov.syladex.aim.af.stubs;

import javax.ws.rs.core.Response;

import gov.syladex.aim.af.sei.v2.ManagementSEI;

/**
 * Stand-in for the AIM-AF server's Management web service v2.0, over the shared {@link Broker}.
 * It is published through {@link ManagementSEI} only, so the v1 methods that v2 lacks stay hidden.
 */
public class ManagementServiceV2 extends ManagementServiceV1 implements ManagementSEI {

	/**
	 * @param broker The broker that holds the streams
	 */
	public ManagementServiceV2(Broker broker) {
		super(broker);
	}

	@Override
	public Response startNmrOpaTestStream(long interval, int subset) {
		return broker.startIngestion("nmr-opa", String.valueOf(subset == 0 ? 10 : subset), interval);
	}

	@Override
	public Response startDintTestStream(long interval, String subset) {
		return broker.startIngestion("dint", subset == null ? "5Year" : subset, interval);
	}

	@Override
	public Response stopDintTestStream() {
		return broker.stopIngestion("dint");
	}

	@Override
	public Response statusDintTestStream() {
		return broker.ingestionStatus("dint");
	}

	@Override
	public Response resetDintStream() {
		return broker.reset("dint");
	}

	@Override
	public Response startCogDepVisStream(long interval) {
		return broker.startIngestion("cogdepvis", "", interval);
	}

	@Override
	public Response stopCogDepVisStream() {
		return broker.stopIngestion("cogdepvis");
	}

	@Override
	public Response resetCogDepVisStream() {
		return broker.reset("cogdepvis");
	}

	@Override
	public Response statusCogDepVisStream() {
		return broker.ingestionStatus("cogdepvis");
	}
}
