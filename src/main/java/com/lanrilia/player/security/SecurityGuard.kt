/*
 * Runs a configurable set of device and app integrity probes and reports which ones fired. check
 * reads each flag in SecurityConfig and calls the matching private probe only when that flag is
 * on. Each positive probe adds one string tag to a SecurityResult, and safe is true just when no
 * tag was collected. The package-name comparison runs on every call whatever the config says, and
 * it also sets isClone. isCloneApp is a separate entry point that adds signature and installer
 * tests to the name test. The object keeps no state between calls, so its functions can be called
 * in any order.
 */
package com.lanrilia.player.security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import java.io.InputStreamReader

/**
 * Security guard — device and app integrity checks.
 *
 * Which checks run is controlled by SecurityConfig: proxy / VPN detection,
 * root, Frida, Xposed, debugger, sniffer apps, hacking tools, emulators,
 * custom blocklists, package tampering and clone apps.
 */
object SecurityGuard {

  /**
   * Every flag defaults to false and the blocklist to empty, so with a default config, check runs
   * only the package-name comparison.
   */
  data class SecurityConfig(
    val emulator: Boolean = false,
    val root: Boolean = false,
    val vpn: Boolean = false,
    val proxy: Boolean = false,
    val frida: Boolean = false,
    val xposed: Boolean = false,
    val debugger: Boolean = false,
    val snifferApps: Boolean = false,
    val hackingTools: Boolean = false,
    val customBlocklist: String = "",  // comma-separated: "sniffer,debug,hack,mitmproxy"
  )

  /**
   * threats holds at most one tag per probe, in the fixed order check runs them; isClone gives the
   * same answer as the package_tampered tag.
   */
  data class SecurityResult(
    val safe: Boolean,
    val threats: List<String>,
    val isClone: Boolean = false
  )

  /**
   * The only package name treated as genuine; isPackageNameTampered and isCloneApp both compare
   * against it by exact string equality.
   */
  private const val ORIGINAL_PACKAGE = "com.lanrilia.player"

  // ── Primary entry point ───────────────────────────────────────────

  fun check(context: Context, config: SecurityConfig): SecurityResult {
    // Tags are appended in probe order, so with proxy and root enabled on a device where both
    // fire, threats is [proxy, root].
    val threats = mutableListOf<String>()
    if (config.proxy && isProxySet()) threats.add("proxy")
    if (config.vpn && isVpnActive()) threats.add("vpn_sniffer")
    if (config.root && isRooted()) threats.add("root")
    if (config.frida && isFridaRunning()) threats.add("frida")
    if (config.emulator && isEmulator()) threats.add("emulator")
    if (config.xposed && isXposedPresent()) threats.add("xposed")
    if (config.debugger && isDebuggerAttached()) threats.add("debugger")
    if (config.snifferApps && hasSnifferApps(context)) threats.add("sniffer_app")
    if (config.hackingTools && hasHackingTools(context)) threats.add("hacking_tools")
    // A blank or whitespace-only blocklist skips the scan entirely.
    if (!config.customBlocklist.isNullOrBlank() && matchesCustomBlocklist(config.customBlocklist)) threats.add("custom_blocked")
    // This check has no config flag, so a different package name is reported even when every flag
    // is off.
    if (isPackageNameTampered(context)) threats.add("package_tampered")
    return SecurityResult(
      safe = threats.isEmpty(),
      threats = threats,
      isClone = isPackageNameTampered(context)
    )
  }

  // ── Clone / identity check ──

  fun isCloneApp(context: Context): Boolean {
    val pkg = context.packageName
    // Returns at the first positive test; the name comparison comes first because it needs no
    // package manager lookup.
    if (pkg != ORIGINAL_PACKAGE) return true
    if (isSignatureTampered(context)) return true
    if (isInstallerCloneApp(context)) return true
    return false
  }

  // ── Individual check implementations ──────────────────────────────

  private fun isProxySet(): Boolean {
    return try {
      val proxyHost = System.getProperty("http.proxyHost")
      // A non-blank http.proxyHost system property counts as a proxy before the selector is
      // consulted.
      if (!proxyHost.isNullOrBlank()) return true
      val selector = java.net.ProxySelector.getDefault()
      // Asks the default selector which proxies it would use for a fixed HTTPS URI; any entry that
      // is not DIRECT means traffic would go through a proxy.
      val proxies = selector.select(java.net.URI("https://google.com"))
      if (proxies.isNotEmpty()) {
        for (p in proxies) {
          if (p.type() != java.net.Proxy.Type.DIRECT) return true
        }
      }
      false
    } catch (_: Exception) {
      // Any failure, such as a null default selector or a lookup error, counts as no proxy.
      false
    }
  }

  private fun isVpnActive(): Boolean {
    return try {
      val interfaces = java.net.NetworkInterface.getNetworkInterfaces()
      if (interfaces != null) {
        val ifList = java.util.Collections.list(interfaces)
        for (ni in ifList) {
          // Names are matched as substrings, so tun0 matches "tun"; an interface that is down is
          // ignored even if its name matches.
          if (ni.isUp && (ni.name.contains("tun") || ni.name.contains("pptp") || ni.name.contains("tap"))) {
            return true
          }
        }
      }
      false
    } catch (_: Exception) {
      false
    }
  }

  private fun isRooted(): Boolean {
    val paths = listOf(
      "/system/app/Superuser.apk",
      "/sbin/su",
      "/system/bin/su",
      "/system/xbin/su",
      "/data/local/xbin/su",
      "/data/local/bin/su",
      "/system/sd/xbin/su",
      "/system/bin/failsafe/su",
      "/data/local/su",
      "/su/bin/su",
      "/system/xbin/daemonsu",
      "/sbin/.magisk",
      "/data/adb/magisk",
      "/cache/.disable_magisk"
    )
    // One existing path is enough; checking existence needs no read access to the file.
    for (p in paths) {
      if (java.io.File(p).exists()) return true
    }
    try {
      // Falls back to running which su: a first line of output means su was found, while a missing
      // which binary throws and the exception is ignored.
      val p = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
      val reader = java.io.BufferedReader(InputStreamReader(p.inputStream, Charsets.UTF_8))
      val found = reader.readLine() != null
      // Closes the child's pipes and ends it, whatever it printed.
      p.destroy()
      if (found) return true
    } catch (_: Exception) {}
    return false
  }

  private fun isFridaRunning(): Boolean {
    try {
      val p = Runtime.getRuntime().exec("ps")
      // readText blocks until the child closes its output, so the whole process list is read
      // before the substring checks.
      val psOutput = p.inputStream.bufferedReader().readText()
      p.destroy()
      if (psOutput.contains("frida") || psOutput.contains("objection")) return true
      // Check frida ports — scanning for open port 27042 (frida default)
      try {
        val s = java.net.Socket()
        val addr = java.net.InetSocketAddress("127.0.0.1", 27042)
        // A connect that succeeds within 500 ms means something listens on that local port; a
        // refusal or a timeout throws, and the check moves on to the file paths.
        s.connect(addr, 500)
        s.close()
        return true
      } catch (_: Exception) {}
      // Check frida-server in /data/local/tmp
      val fridaPaths = listOf("/data/local/tmp/frida-server", "/data/local/tmp/re.frida.server")
      for (fp in fridaPaths) {
        if (java.io.File(fp).exists()) return true
      }
      // Check memory maps for frida / gadget libraries
      try {
        // Reads this process's own memory map, so only libraries loaded into this app are seen.
        val maps = java.io.File("/proc/self/maps").readText()
        if (maps.contains("frida") || maps.contains("gadget")) return true
      } catch (_: Exception) {}
    } catch (_: Exception) {}
    return false
  }

  private fun isEmulator(): Boolean {
    // Any single matching Build field marks an emulator; matching is case-sensitive except for
    // BOARD, which is lowercased first.
    return Build.FINGERPRINT.contains("generic") ||
      Build.FINGERPRINT.contains("unknown") ||
      Build.MODEL.contains("google_sdk") ||
      Build.MODEL.contains("Emulator") ||
      Build.MODEL.contains("Android SDK built for x86") ||
      Build.MANUFACTURER.contains("Genymotion") ||
      Build.BRAND.startsWith("generic") ||
      Build.DEVICE.startsWith("generic") ||
      Build.PRODUCT.contains("sdk") ||
      Build.PRODUCT.contains("emulator") ||
      Build.HARDWARE.contains("goldfish") ||
      Build.HARDWARE.contains("ranchu") ||
      Build.HARDWARE.contains("vbox86") ||
      Build.BOARD?.lowercase()?.contains("nox") == true ||
      Build.PRODUCT.contains("nox") ||
      Build.MANUFACTURER.contains("BlueStacks")
  }

  private fun isXposedPresent(): Boolean {
    return try {
      val xposedFiles = listOf(
        "/system/framework/XposedBridge.jar",
        "/system/lib/libxposed_art.so"
      )
      for (f in xposedFiles) {
        if (java.io.File(f).exists()) return true
      }
      try {
        // Loading the class by name succeeds only if the class is reachable from this app's class
        // loader.
        Class.forName("de.robv.android.xposed.XposedBridge")
        true
      } catch (_: ClassNotFoundException) {
        false
      }
    } catch (_: Exception) {
      false
    }
  }

  /** Debugger attached or the app is waiting for one. */
  private fun isDebuggerAttached(): Boolean {
    return android.os.Debug.isDebuggerConnected() ||
      android.os.Debug.waitingForDebugger()
  }

  /**
   * Check for installed traffic sniffer / packet capture apps.
   */
  private fun hasSnifferApps(context: Context): Boolean {
    val snifferPkgs = listOf(
      "com.guoshi.httpcanary",
      "app.greyshirts.sslcapture",
      "com.minhui.networkcapture",
      "jp.co.taosoftware.android.packetcapture",
      "com.emanuelef.remote_capture",
      "eu.faircode.netguard",
      "com.reqable.android",
      "tech.httptoolkit.android.v1",
      "com.nettool.packet"
    )
    val pm = context.packageManager
    // getPackageInfo throws when the package is not installed or not visible to this app, so
    // reaching the return means it is present; the first hit ends the loop.
    for (pkg in snifferPkgs) {
      try {
        pm.getPackageInfo(pkg, 0)
        return true
      } catch (_: Exception) {}
    }
    return false
  }

  /**
   * Check for hacking/cracking tools installed on device.
   */
  private fun hasHackingTools(context: Context): Boolean {
    val hackPkgs = listOf(
      "com.chelpus.lackypatch",
      "com.dimonvideo.luckypatcher",
      "com.forpda.lp",
      "com.android.vending.billing.InAppBillingService.LUCK",
      "com.android.vending.billing.InAppBillingService.CLON",
      "com.creezhack",
      "com.baseappfull.fwd",
      "org.creeplays.hack",
      "com.topjohnwu.magisk"
    )
    val pm = context.packageManager
    // Uses the same lookup pattern as hasSnifferApps: an exception means absent, and the first
    // installed package returns true.
    for (pkg in hackPkgs) {
      try {
        pm.getPackageInfo(pkg, 0)
        return true
      } catch (_: Exception) {}
    }
    return false
  }

  /**
   * Check against the configured custom blocklist.
   * Comma-separated keywords matched against the device build properties.
   */
  private fun matchesCustomBlocklist(blocklist: String): Boolean {
    // Keywords are lowercased and trimmed, and empty pieces are dropped; for example " Sdk, ,nox"
    // yields [sdk, nox].
    val tokens = blocklist.lowercase().split(",")
      .map { it.trim() }
      .filter { it.isNotBlank() }
    if (tokens.isEmpty()) return false
    // Joins several Build fields with spaces and lowercases them, so a keyword can match inside
    // any field or across the space between two fields.
    val fingerprint = (Build.FINGERPRINT + " " + Build.MODEL + " " +
      Build.MANUFACTURER + " " + Build.PRODUCT + " " +
      Build.BRAND + " " + Build.HARDWARE + " " + Build.BOARD +
      " " + Build.DEVICE).lowercase()
    for (token in tokens) {
      if (fingerprint.contains(token)) {
        return true
      }
    }
    return false
  }

  /**
   * Package name tampering — anything except our real name.
   */
  private fun isPackageNameTampered(context: Context): Boolean {
    return context.packageName != ORIGINAL_PACKAGE
  }

  /**
   * Signature check — missing signer or a signing certificate other than ours.
   */
  private fun isSignatureTampered(context: Context): Boolean {
    return try {
      // API 28 and later read signing info; older releases use the deprecated signatures field.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val info = context.getPackageManager().getPackageInfo(
          context.packageName,
          PackageManager.GET_SIGNING_CERTIFICATES
        )
        val signers = info.signingInfo?.apkContentsSigners
        // Having no signer at all is treated as tampered.
        if (signers.isNullOrEmpty()) return true
        // Only the first signer is hashed, and the result is compared with the expected digest in
        // sha256Hex's colon-separated uppercase format.
        val certHash = sha256Hex(signers[0].toByteArray())
        certHash != "21:FF:39:3A:13:01:A8:50:4B:A5:F3:BA:6A:84:58:10:85:30:78:11:6A:FE:B0:9D:A1:A0:72:2B:46:55:87:C3"
      } else {
        @Suppress("DEPRECATION")
        val info = context.getPackageManager().getPackageInfo(
          context.packageName, PackageManager.GET_SIGNATURES
        )
        val sigs = info.signatures
        if (sigs.isNullOrEmpty()) true else {
          val certHash = sha256Hex(sigs[0].toByteArray())
          certHash != "21:FF:39:3A:13:01:A8:50:4B:A5:F3:BA:6A:84:58:10:85:30:78:11:6A:FE:B0:9D:A1:A0:72:2B:46:55:87:C3"
        }
      }
    } catch (_: Exception) { false }
  }

  /**
   * Installer source check — app installed by a known clone / dual-space app.
   */
  private fun isInstallerCloneApp(context: Context): Boolean {
    val cloneInstallers = listOf(
      "com.lbe.parallel.intl",
      "com.ludashi.dualspace",
      "com.excelliance.dualaid",
      "com.polestar.multiaccount",
      "com.oasisfeng.island"
    )
    val installer = try {
      // API 30 and later use getInstallSourceInfo; earlier releases use the deprecated
      // getInstallerPackageName.
      if (Build.VERSION.SDK_INT >= 30) {
        val pm = context.packageManager
        val installInfo = pm.getInstallSourceInfo(context.packageName)
        installInfo.installingPackageName
      } else {
        @Suppress("DEPRECATION")
        context.packageManager.getInstallerPackageName(context.packageName)
      }
    } catch (_: Exception) { null }
    // A null installer, as after a sideload or a failed lookup, is not in the list, so the result
    // is false.
    return installer in cloneInstallers
  }

  private fun sha256Hex(bytes: ByteArray): String {
    val digest = java.security.MessageDigest.getInstance("SHA-256")
    // Each byte becomes two uppercase hex digits, and the digits are joined by colons; a byte of
    // -1 formats as FF, so a 32-byte digest gives 95 characters.
    return digest.digest(bytes).joinToString(":") { String.format("%02X", it) }
  }
}
