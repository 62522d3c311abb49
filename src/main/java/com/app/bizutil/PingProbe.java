package com.app.bizutil;

/**
 * A gateway's ping result (packet loss, average round trip), and the ping command itself.
 */
public class PingProbe {

	private final String host;
	private final String channelId;
	private final int packetLoss;
	private final float avgLatency;

	public PingProbe(String host, String channelId, int packetLoss, float avgLatency) {
		this.host = host;
		this.channelId = channelId;
		this.packetLoss = packetLoss;
		this.avgLatency = avgLatency;
	}

	public String getHost() {
		return host;
	}

	public String getChannelId() {
		return channelId;
	}

	public int getPacketLoss() {
		return packetLoss;
	}

	public float getAvgLatency() {
		return avgLatency;
	}

	/** True when one ping to the host is answered within 3 seconds. */
	public static boolean isRemoteReachable(String host) {
		try {
			// "-w 3" makes ping give up after 3 seconds, and the 5000 ms limit covers a process
			// that does not exit. Exit code 0 means a reply came.
			return ProcessRunner.execWithTimeout("ping -c 1 -w 3 " + host, 5000) == 0;
		} catch (Exception e) {
			return false;
		}
	}

	/** The output of 3 pings to the host, or null when none is answered. */
	public static String ping(String host) {
		try {
			// The output is read to its end before waitFor, so a full pipe cannot block the
			// process; "-w 5" caps the run at 5 seconds.
			Process process = Runtime.getRuntime().exec("ping -c 3 -w 5 " + host);
			String output = MiscUtils.readStream(process.getInputStream());
			return process.waitFor() == 0 ? output : null;
		} catch (Exception e) {
			return null;
		}
	}
}
