/*
 * Stand-in of Firebase Remote Config (not served by any registry). It fetches from a local values
 * file instead of Firebase's servers: the file named by the system property "lanrilia.remoteconfig",
 * else the repository's stubs/remote-config.json. The file is one JSON object of key to value; an
 * object or array value is handed out as its JSON text, as Remote Config hands out JSON parameters.
 * The values of the last fetch stay active across starts, as Firebase keeps them on the device.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FirebaseRemoteConfig {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;
    private static final Set<String> TRUE_VALUES = Set.of("1", "true", "t", "yes", "y", "on");
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active;
    private long minimumFetchIntervalInSeconds = DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
    private long lastFetchMillis;

    private FirebaseRemoteConfig() {
        Map<String, String> stored;
        try {
            stored = read();
        } catch (IOException | RuntimeException e) {
            stored = new HashMap<>();
        }
        active = stored;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalInSeconds = settings.getMinimumFetchIntervalInSeconds();
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        values.forEach((key, value) -> defaults.put(key, String.valueOf(value)));
        return Tasks.forResult(null);
    }

    /** Reads the values file unless the last fetch is newer than the interval; true if the active values changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        long now = System.currentTimeMillis();
        if (lastFetchMillis != 0 && now - lastFetchMillis < minimumFetchIntervalInSeconds * 1000) {
            return Tasks.forResult(false);
        }
        try {
            Map<String, String> fetched = read();
            lastFetchMillis = now;
            boolean changed = !fetched.equals(active);
            active = fetched;
            return Tasks.forResult(changed);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return TRUE_VALUES.contains(getString(key).trim().toLowerCase(Locale.ROOT));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static Map<String, String> read() throws IOException {
        File file = valuesFile();
        Map<String, String> values = new HashMap<>();
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) continue;
            values.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return values;
    }

    /** The file of the system property, else stubs/remote-config.json seen from the repository or from its app module. */
    private static File valuesFile() throws FileNotFoundException {
        String path = System.getProperty("lanrilia.remoteconfig");
        if (path != null && !path.isEmpty()) return new File(path);
        for (String candidate : new String[] {"stubs/remote-config.json", "../stubs/remote-config.json"}) {
            File file = new File(candidate);
            if (file.isFile()) return file;
        }
        throw new FileNotFoundException("no Remote Config values file: set -Dlanrilia.remoteconfig");
    }
}
