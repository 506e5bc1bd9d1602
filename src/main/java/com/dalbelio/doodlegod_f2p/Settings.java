/*
 * Declares no fields or methods, so it holds no state or behaviour.
 */
package com.dalbelio.doodlegod_f2p;

public class Settings {
}
