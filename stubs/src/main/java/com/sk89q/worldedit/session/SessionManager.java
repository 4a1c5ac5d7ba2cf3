// Stand-in for WorldEdit's session manager: one session a player name.
package com.sk89q.worldedit.session;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.LocalSession;

public class SessionManager {
	private final Map<String, LocalSession> sessions = new HashMap<>();

	public LocalSession findByName(String name) {
		return sessions.computeIfAbsent(name, key -> new LocalSession());
	}
}
