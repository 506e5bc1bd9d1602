/*
 * Declares no members, so implementing it adds nothing to a type.
 */
package com.dalbelio.doodlegod_f2p.utils;

public interface Constants {
}
