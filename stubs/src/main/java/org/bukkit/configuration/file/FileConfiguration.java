/* Stand-in for the Bukkit server API: only what Main calls, and what JavaPlugin needs to load and save it. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML values, with the defaults that options().copyDefaults(true) merges into them. */
public class FileConfiguration {

	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	/** Either stream may be null, which reads as no keys. */
	public FileConfiguration(InputStream values, InputStream defaults) {
		this.values = read(values);
		this.defaults = read(defaults);
	}

	private static Map<String, Object> read(InputStream in) {
		Map<String, Object> map = in == null ? null : new Yaml().load(in);
		return map == null ? new LinkedHashMap<String, Object>() : map;
	}

	public Options options() {
		return new Options();
	}

	/**
	 * A key missing from the values gives null here even when a default has it; Bukkit returns the
	 * default.
	 */
	public String getString(String key) {
		return Objects.toString(values.get(key), null);
	}

	/** Writes the values, one key a line. */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(values, out);
		}
	}

	public class Options {

		/** With true, merges each default key that the values lack into them. */
		public Options copyDefaults(boolean copy) {
			if (copy) {
				for (Map.Entry<String, Object> entry : defaults.entrySet()) {
					values.putIfAbsent(entry.getKey(), entry.getValue());
				}
			}
			return this;
		}
	}
}
