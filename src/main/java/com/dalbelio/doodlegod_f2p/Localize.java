package com.dalbelio.doodlegod_f2p;

import java.util.Locale;

import org.daltania.engine.util.Debug;

/** Only English text ships: notes the device language. */
public class Localize {
	static Localize m_instance;

	public static Localize getInstance() {
		if (m_instance == null)
			m_instance = new Localize();
		return m_instance;
	}

	public void InitLocalize() {
		Debug.i("language: " + Locale.getDefault().getLanguage());
	}
}
