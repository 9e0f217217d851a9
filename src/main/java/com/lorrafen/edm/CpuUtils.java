/*
 * Estimates CPU load as a percent from 0 to 100. getCpuUsage averages, over all cores, where each
 * core's current frequency sits between its min and max. A second estimator diffs the /proc/stat
 * time counters between calls. Both keep earlier readings in static fields and are synchronized on
 * the class.
 */
package com.lorrafen.edm;

import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.Keep;

import java.io.RandomAccessFile;

@Keep
public final class CpuUtils {
	public CpuUtils() {
	}

	// Load in percent from the /proc/stat counters, relative to the previous call.
	@Keep
	private static synchronized int getCoresUsageFromStat() {
		int cpu = 0;
		try {
			RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
			String load = reader.readLine();

			String[] toks = load.split("[ ]+", 9);
			reader.close();

			// The 9-way split puts user, nice and system time in toks[1..3], and idle, iowait, irq
			// and softirq in toks[4..7]. A missing or bad field throws, and the call returns 0
			// without moving the baseline.
			long work = sum(toks, 1, 3);
			long total = work + sum(toks, 4, 7);

			// The first successful call only stores a baseline and returns 0. If work rises by 50
			// while total rises by 200, the result is 25.
			if (totalPrev != 0) {
				float diffWork = work - workPrev;
				float diffTotal = total - totalPrev;
				cpu = (int) ((diffWork > 0 && diffTotal > 0.f)
						? (diffWork * 100.f / diffTotal) : 0);
				if (cpu > 100) cpu = 100;
				if (cpu < 0) cpu = 0;
			}

			workPrev = work;
			totalPrev = total;
		} catch (Exception ignored) {
		}
		return cpu;
	}

	// Average over all cores of where the current frequency lies between min and max, in percent.
	@Keep
	private static synchronized int getCoresUsageGuessFromFreq() {
		// Sized once from the configured processor count; each Freq keeps its core's min and max
		// across calls.
		if (coresFreq == null) {
			final long numCores = Os.sysconf(OsConstants._SC_NPROCESSORS_CONF);
			coresFreq = new Freq[(int) numCores];
			for (byte i = 0; i < coresFreq.length; i = (byte) (i + 1)) {
				coresFreq[i] = new Freq();
			}
		}
		int sum = 0;
		for (int i = 0; i < coresFreq.length; ++i) {
			sum += coresFreq[i].update(i);
		}
		if (coresFreq.length > 0) {
			sum /= coresFreq.length;
		}
		return sum;
	}

	@Keep
	private static long sum(String[] arr, int from, int to) throws NumberFormatException {
		long ret = 0;
		for (int i = from; i <= to; ++i) {
			ret += Long.parseLong(arr[i]);
		}
		return ret;
	}

	/**
	 * Returns 0 when the file is missing, empty or not an integer, and that makes Freq.update
	 * report 0 for the core.
	 */
	@Keep
	private static int getCpuFreq(int cpu, String type) {
		String path = "/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/" + type + "_freq";
		int freq = 0;
		try {
			RandomAccessFile reader = new RandomAccessFile(path, "r");
			String load = reader.readLine();
			reader.close();
			freq = Integer.parseInt(load);
		} catch (Exception e) {
		}
		return freq;
	}

	@Keep
	public static int getCpuUsage() {
		return getCoresUsageGuessFromFreq();
	}

	@Keep
	public static class Freq {
		@Keep
		private int cur;
		@Keep
		private int min;
		@Keep
		private int max;

		/**
		 * With min 300000, max 2100000 and cur 1200000, the result is 900000*100/1800000 = 50. Min
		 * and max are re-read until nonzero.
		 */
		@Keep
		public int update(int cpu) {
			cur = getCpuFreq(cpu, FREC_CUR);
			if (min == 0) min = getCpuFreq(cpu, FREC_MIN);
			if (max == 0) max = getCpuFreq(cpu, FREC_MAX);
			int delta = max - min;
			int temp = (delta > 0 && max > 0 && cur > 0 && min > 0)
					? (((cur - min) * 100) / (delta)) : 0;

			return temp;
		}

		private Freq() {
		}
	}

	@Keep
	private static final String FREC_MIN = "cpuinfo_min";
	@Keep
	private static final String FREC_MAX = "cpuinfo_max";
	@Keep
	private static final String FREC_CUR = "scaling_cur";

	@Keep
	private static Freq[] coresFreq = null;
	@Keep
	private static long workPrev = 0;
	@Keep
	private static long totalPrev = 0;
}
