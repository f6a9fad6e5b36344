/* Stand-in for the Bukkit server API: only what Main calls. */
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {

	public static Logger getLogger() {
		return Logger.getLogger("Server");
	}
}
