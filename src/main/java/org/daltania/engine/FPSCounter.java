/*
 * Counts ticks over a window of at least one second; getFPS returns the count of the last finished
 * window.
 */
package org.daltania.engine;

public class FPSCounter {
	int m_frames, m_fps;
	long m_start;

	void tick() {
		long now = System.currentTimeMillis();
		m_frames++;
		if (now - m_start >= 1000) {
			m_fps = m_frames;
			m_frames = 0;
			m_start = now;
		}
	}

	public int getFPS() {
		return m_fps;
	}
}
