// Build step run by exec-maven-plugin as `java build/AndroidResources.java <basedir>` (JDK 11+ single-file source).
// 1. unzips target/aar-files/*.aar; puts classes.jar + libs/*.jar contents into target/classes (compile + test classpath)
// 2. copies each AAR's res/ to target/aapt/res/<aar>/ with the few rewrites aapt v1 + API 29 framework-res need
// 3. writes target/aapt/public/values/public.xml from the committed R.java (only names that have a resource)
// 4. runs aapt v1: resources.ap_ + R.java for every library package; drops the app's own aapt-made R.java
//    after checking that every id it assigned to a committed name equals the committed id.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * AndroidResources has only static members; main runs the four steps in order, and the helpers
 * below are shared between those steps.
 */
public class AndroidResources {
  /**
   * Any resource folder whose -vNN qualifier is above this level is left out in step 2, to match
   * the API level of FRAMEWORK.
   */
  static final int MAX_API = 29; // framework-res.apk from Debian's android-framework-res
  /**
   * FRAMEWORK is passed to aapt with -I, so android: attributes and framework resources resolve
   * against this file.
   */
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
  static final String APP_PACKAGE = "com.albelio.wallpics";
  // android: attributes newer than API 29 that AAR resources use outside -v30+ folders -> their format.
  // In a declare-styleable, <attr name="android:lStar"/> becomes a local attr "android_lStar" so that the
  // library's field R.styleable.ColorStateListItem_android_lStar still exists (it is simply never set).
  static final Map<String, String> NEW_ANDROID_ATTRS = Map.of("lStar", "float");

  public static void main(String[] args) throws Exception {
    // args[0] is the project base directory, and every path below is resolved under it.
    // Normalizing it makes the startsWith check in unzip compare plain paths.
    Path base = Paths.get(args[0]).toAbsolutePath().normalize();
    // library R classes: "rtxt" (default) = only each AAR's own R.txt symbols, ids taken from aapt's R.txt (AGP style,
    // ~1 MB of source); "aapt" = aapt --extra-packages (full R per package: ~2.7 MB x 33 packages, +8 s aapt, +17 s javac)
    boolean libRFromAapt = args.length > 1 && args[1].equals("aapt");
    Path target = base.resolve("target"), aapt = target.resolve("aapt"), classes = target.resolve("classes");
    Path rOut = target.resolve("generated-sources/aapt");
    // Output from an earlier run is removed first, so resources of an AAR that is no longer
    // present do not survive. target/classes is not cleared: classes unpacked earlier stay there,
    // and files of the same name are overwritten in place.
    deleteTree(aapt); deleteTree(rOut); deleteTree(target.resolve("aars"));
    Files.createDirectories(classes); Files.createDirectories(rOut); Files.createDirectories(aapt.resolve("assets"));

    // --- 1. unzip AARs
    List<Path> aarFiles;
    // The AARs are sorted by path, so aarDirs has a stable order. That order fixes the order of
    // the library -S directories, and so it decides which library wins when two of them define the
    // same resource.
    try (Stream<Path> s = Files.list(target.resolve("aar-files"))) { aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    Map<String, Path> aarDirs = new LinkedHashMap<>();
    for (Path aar : aarFiles) {
      // The file name without ".aar" names both target/aars/<name> and target/aapt/res/<name>.
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = target.resolve("aars").resolve(name);
      unzip(aar, dir, e -> true);
      aarDirs.put(name, dir);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
      // Jar manifests and module-info.class files are filtered out and every other entry is
      // copied. A later jar overwrites an entry with the same path from an earlier jar.
      for (Path jar : jars) unzip(jar, classes, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class"));
    }

    // --- 2. preprocess AAR resources
    Pattern macroDef = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    // Macros from the res XML of every AAR are collected before any file is rewritten, so a macro
    // used in one library can be defined in another. A name defined twice keeps the definition
    // read last, in sorted AAR and file order.
    Map<String, String> macros = new HashMap<>();
    for (Path dir : aarDirs.values()) for (Path f : files(dir.resolve("res"))) if (f.toString().endsWith(".xml")) {
      Matcher m = macroDef.matcher(read(f)); while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    // extraPackages holds the manifest package of each AAR that has a non-empty R.txt, listed once
    // each in first-seen order. It is joined with ':' for --extra-packages and counted in the
    // final message.
    List<String> extraPackages = new ArrayList<>();
    List<Path> libResDirs = new ArrayList<>();
    for (Map.Entry<String, Path> e : aarDirs.entrySet()) {
      Path dir = e.getValue();
      Path rTxt = dir.resolve("R.txt");
      // An AAR whose R.txt is missing or empty adds no package, but its resources are still copied
      // below.
      if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
        // The package comes from the first package="..." in the manifest text, found by regex
        // rather than by an XML parser.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(dir.resolve("AndroidManifest.xml")));
        if (m.find() && !extraPackages.contains(m.group(1))) extraPackages.add(m.group(1));
      }
      Path res = dir.resolve("res");
      if (!Files.isDirectory(res)) continue;
      Path outRes = aapt.resolve("res").resolve(e.getKey());
      boolean any = false;
      for (Path f : files(res)) {
        // folder is the first path segment under res, for example "values-v31" for
        // res/values-v31/values.xml.
        String folder = res.relativize(f).getName(0).toString();
        Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
        // For example, "values-v31" matches 31, which is above 29, so the file is skipped.
        // "drawable-v21" matches 21 and is copied. "layout-land" has no match and is copied.
        if (v.find() && Integer.parseInt(v.group(1)) > MAX_API) continue; // -v30+, -v31+ ... folders
        Path o = outRes.resolve(res.relativize(f).toString());
        Files.createDirectories(o.getParent());
        if (f.toString().endsWith(".xml")) {
          // Every XML file goes through rewrite, whether or not it sits in a values folder.
          String x = rewrite(read(f), macros, macroDef);
          // aapt v1 needs an id defined (@+id) before a forward reference (@id) to it
          if (!folder.startsWith("values")) x = x.replace("\"@id/", "\"@+id/");
          Files.writeString(o, x);
        }
        else Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
        // Non-XML files such as images are copied byte for byte.
        any = true;
      }
      // A library gets an -S directory only if at least one of its files was kept. An AAR whose
      // res held only -v30+ folders is left out.
      if (any) libResDirs.add(outRes);
    }

    // --- 3. public.xml from the committed R.java
    Path appRes = base.resolve("src/main/res");
    Path committedR = base.resolve("src/main/java/" + APP_PACKAGE.replace('.', '/') + "/R.java");
    // inventory maps a resource type to the names that really exist in the app and library res;
    // only those committed fields get pinned.
    Map<String, Set<String>> inventory = new HashMap<>();
    inventory(appRes, inventory);
    for (Path d : libResDirs) inventory(d, inventory);
    // committed maps type to field to id, as parsed from the committed R.java.
    Map<String, Map<String, Long>> committed = parseR(read(committedR));
    StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    int pinned = 0; List<String> skipped = new ArrayList<>();
    for (var t : committed.entrySet()) {
      // Styleable fields are arrays and indexes, not resource ids, so they get no public entry.
      if (t.getKey().equals("styleable")) continue;
      Map<String, String> byField = new HashMap<>();
      // R fields cannot contain '.' or '-', so byField maps each field form back to the real name,
      // for example field Theme_App gives "Theme.App". If two names map to the same field, the
      // later one in TreeSet order wins.
      for (String n : inventory.getOrDefault(t.getKey(), Set.of())) byField.put(n.replace('.', '_').replace('-', '_'), n);
      for (var f : t.getValue().entrySet()) {
        String real = byField.get(f.getKey());
        // A committed field with no resource is listed in skipped and is not pinned. The mismatch
        // check below compares only the fields that aapt generated.
        if (real == null) { skipped.add(t.getKey() + "/" + f.getKey()); continue; }
        // aapt v1 checks public symbols before it compiles layouts, so @+id ids must also be declared as values
        if (t.getKey().equals("id")) pub.append(String.format("  <item type=\"id\" name=\"%s\"/>\n", real));
        // For example, committed layout field main = 0x7f0b001c is written as <public
        // type="layout" name="main" id="0x7f0b001c"/>; %08x pads the id to eight hex digits.
        pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t.getKey(), real, f.getValue()));
        pinned++;
      }
    }
    pub.append("</resources>\n");
    Path pubDir = aapt.resolve("public");
    Files.createDirectories(pubDir.resolve("values"));
    Files.writeString(pubDir.resolve("values/public.xml"), pub.toString());
    System.out.println("[aapt] public.xml: " + pinned + " ids pinned, skipped (no resource): " + skipped);

    // --- 4. aapt
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
        "-J", rOut.toString(), "-F", aapt.resolve("resources.ap_").toString(),
        "--output-text-symbols", aapt.toString(), "--custom-package", APP_PACKAGE));
    // The assets directory is added only if it exists.
    if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
    // leftmost -S wins: app res, then its public.xml, then libraries
    cmd.add("-S"); cmd.add(appRes.toString());
    // The public.xml directory sits between the app res and the libraries in the -S order.
    cmd.add("-S"); cmd.add(pubDir.toString());
    for (Path d : libResDirs) { cmd.add("-S"); cmd.add(d.toString()); }
    // In the default R.txt mode no --extra-packages is passed, so aapt writes only the app's
    // R.java. The library R classes are then built from the R.txt files further down.
    if (libRFromAapt) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
    // inheritIO sends aapt's messages to the build log. A nonzero exit stops the build and reports
    // the full command.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new RuntimeException("aapt failed: " + String.join(" ", cmd));

    Path appR = rOut.resolve(APP_PACKAGE.replace('.', '/') + "/R.java");
    Map<String, Map<String, Long>> generated = parseR(read(appR));
    List<String> mismatches = new ArrayList<>();
    // Only fields that exist both in the committed R.java and in aapt's output are compared. Extra
    // fields that aapt generated are not checked.
    for (var t : committed.entrySet()) for (var f : t.getValue().entrySet()) {
      Long g = generated.getOrDefault(t.getKey(), Map.of()).get(f.getKey());
      // For example: "layout.main committed 0x7f0b0001 aapt 0x7f0b0002". The build fails on
      // mismatches only after the library R files are written.
      if (g != null && !g.equals(f.getValue())) mismatches.add(String.format("%s.%s committed 0x%08x aapt 0x%08x", t.getKey(), f.getKey(), f.getValue(), g));
    }
    Files.delete(appR); // the committed R.java is the app's R
    // library R fields that aapt did not produce (resources only in dropped -v30+ folders, or symbols of another
    // version of a dependency) would be NoSuchFieldError at run time: they get value 0.
    Map<String, String> have = new HashMap<>();
    // Each line of aapt's R.txt reads "<javaType> <type> <name> <value>". For example, "int id
    // title 0x7f080010" gives have["id/title"] = "0x7f080010". The split limit of 4 keeps a
    // styleable's "{ 0x..., 0x... }" whole in w[3].
    for (String l : Files.readAllLines(aapt.resolve("R.txt"))) { String[] w = l.split(" ", 4); have.put(w[1] + "/" + w[2], w[3]); }
    int filled = 0;
    // TreeMaps keep packages and types sorted, so the generated source comes out the same on every
    // run.
    Map<String, Map<String, List<String>>> libR = new TreeMap<>(); // package -> type -> field lines
    for (Path dir : aarDirs.values()) {
      Path rTxt = dir.resolve("R.txt");
      // This is the same skip as in step 2, so only packages from extraPackages are handled here.
      if (!Files.exists(rTxt) || Files.size(rTxt) == 0) continue;
      Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(read(dir.resolve("AndroidManifest.xml"))); pm.find();
      String pkg = pm.group(1);
      Path libRFile = rOut.resolve(pkg.replace('.', '/') + "/R.java");
      // In aapt mode the R.java that aapt wrote for the package is read, so that missing fields
      // can be patched into it.
      String src = libRFromAapt ? read(libRFile) : "";
      for (String l : Files.readAllLines(rTxt)) {
        String[] w = l.split(" ", 4);
        if (w.length < 3) continue;
        String v = have.get(w[1] + "/" + w[2]);
        // A symbol that aapt's table lacks gets 0, or {} for an int[] styleable, and is counted in
        // filled.
        if (v == null) { filled++; v = w[0].equals("int[]") ? "{}" : "0"; }
        String field = "public static final " + w[0] + " " + w[2] + " = " + v + ";";
        // In R.txt mode every symbol of the AAR becomes a field carrying aapt's value. When two
        // AARs share a package, the same line can be added twice; the duplicates are dropped when
        // the file is written.
        if (!libRFromAapt) { libR.computeIfAbsent(pkg, k -> new TreeMap<>()).computeIfAbsent(w[1], k -> new ArrayList<>()).add(field); continue; }
        // In aapt mode, fields that aapt already had, or that already appear as " name=" in the
        // source, are left alone.
        if (have.containsKey(w[1] + "/" + w[2]) || src.contains(" " + w[2] + "=")) continue;
        String head = "public static final class " + w[1] + " {";
        // If the type's nested class already exists, the field is inserted right after its opening
        // brace. Otherwise a new nested class is placed before the last closing brace of the
        // source.
        src = src.contains(head) ? src.replace(head, head + "\n        " + field)
                                 : src.substring(0, src.lastIndexOf('}')) + "    " + head + " " + field + " }\n}\n";
      }
      if (libRFromAapt) Files.writeString(libRFile, src);
    }
    for (var e : libR.entrySet()) {
      // Each package gets one R class with a nested class per type.
      StringBuilder b = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
      for (var t : e.getValue().entrySet()) {
        b.append("  public static final class ").append(t.getKey()).append(" {\n");
        // The LinkedHashSet drops identical field lines and keeps them in first-seen order.
        for (String f : new LinkedHashSet<>(t.getValue())) b.append("    ").append(f).append("\n");
        b.append("  }\n");
      }
      Path f = rOut.resolve(e.getKey().replace('.', '/') + "/R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, b.append("}\n").toString());
    }
    System.out.println("[aapt] library R classes from " + (libRFromAapt ? "aapt --extra-packages" : "AAR R.txt files") + "; " + filled + " fields missing from aapt's table set to 0");
    if (!mismatches.isEmpty()) throw new RuntimeException("committed R.java disagrees with aapt: " + mismatches);
    System.out.println("[aapt] ok: " + libResDirs.size() + " library res dirs, R for " + extraPackages.size() + " packages, committed ids all match");
  }

  /**
   * The steps run in this order: macro definitions are removed first, then macro uses are inlined,
   * and then the id, fraction and android: attr rewrites run, so text that was inlined gets
   * rewritten too.
   */
  static String rewrite(String s, Map<String, String> macros, Pattern macroDef) {
    s = macroDef.matcher(s).replaceAll("");                       // aapt v1 has no <macro>
    // Up to five rounds run, so a macro whose body uses another macro is also inlined. An unknown
    // name stays as it is, because getOrDefault returns the matched text.
    for (int i = 0; i < 5 && s.contains("@macro/"); i++) {        // inline @macro/x (macros may nest)
      Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
      StringBuilder b = new StringBuilder();
      while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
      m.appendTail(b); s = b.toString();
    }
    s = s.replaceAll("<id(\\s)", "<item type=\"id\"$1");           // <id name=".."/> -> <item type="id" .../>
    // <dimen>30%</dimen>: aapt v1 only takes a fraction dimen as an <item format="fraction">
    s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    // <attr name="android:x" format=".."/> in a declare-styleable: aapt v1 refuses to redefine android attrs
    s = s.replaceAll("(<attr\\s[^>]*?name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"", "$1");
    // This is the same rewrite for format written before the name. For example, <attr
    // format="color" name="android:textColor"/> loses its format.
    s = s.replaceAll("(<attr\\s[^>]*?)format=\"[^\"]*\"(\\s+name=\"android:[^\"]+\")", "$1$2");
    // For example, <attr name="android:lStar"/> becomes <attr name="android_lStar"
    // format="float"/>, and an android:lStar="0.5" on any other tag is deleted.
    for (String a : NEW_ANDROID_ATTRS.keySet()) {
      s = s.replaceAll("<attr\\s+name=\"android:" + a + "\"\\s*/>", "<attr name=\"android_" + a + "\" format=\"" + NEW_ANDROID_ATTRS.get(a) + "\"/>");
      s = s.replaceAll("\\s+android:" + a + "=\"[^\"]*\"", "");
    }
    return s;
  }

  /**
   * For example, res/layout-land/main.xml adds "main" under "layout", <string name="app"> in
   * values adds "app" under "string", and each @+id/x in any XML file adds "x" under "id".
   */
  static void inventory(Path res, Map<String, Set<String>> inv) throws IOException {
    Pattern named = Pattern.compile("<(string|color|dimen|bool|integer|style|attr|plurals|array|string-array|integer-array|fraction|drawable|item|declare-styleable)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
    Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    for (Path f : files(res)) {
      // type is the folder name up to its first '-', so drawable-hdpi and drawable both give
      // "drawable".
      String folder = res.relativize(f).getName(0).toString(), type = folder.split("-")[0];
      String file = f.getFileName().toString();
      // The name is the file name up to its first dot, so "ic_star.9.png" gives "ic_star".
      if (!type.equals("values")) inv.computeIfAbsent(type, k -> new TreeSet<>()).add(file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.')));
      if (!file.endsWith(".xml")) continue;
      String s = read(f);
      Matcher m = plusId.matcher(s); while (m.find()) inv.computeIfAbsent("id", k -> new TreeSet<>()).add(m.group(1));
      if (!type.equals("values")) continue;
      m = named.matcher(s);
      while (m.find()) {
        String tag = m.group(1), name = m.group(3), attrs = m.group(2) + m.group(4);
        // Styleables are skipped to match the skip in step 3. android: attrs belong to the
        // framework and are not counted.
        if (tag.equals("declare-styleable")) continue;
        if (tag.equals("attr") && name.startsWith("android:")) continue;
        // string-array and integer-array are both counted as "array".
        if (tag.endsWith("-array")) tag = "array";
        // An <item> takes its type from its type="..." attribute. A style's <item name="..."> has
        // no type attribute and is skipped.
        if (tag.equals("item")) { Matcher t = Pattern.compile("type=\"([^\"]+)\"").matcher(attrs); if (!t.find()) continue; tag = t.group(1); }
        inv.computeIfAbsent(tag, k -> new TreeSet<>()).add(name);
      }
    }
  }

  /**
   * The body of each "static final class X {" runs from its header to the next header. Inside it,
   * int fields with hex or decimal values are read; int[] fields do not match. Long.decode parses
   * both 0x7f010000 and plain decimal indexes. Class order is kept.
   */
  static Map<String, Map<String, Long>> parseR(String src) {
    Map<String, Map<String, Long>> r = new LinkedHashMap<>();
    Matcher c = Pattern.compile("static\\s+final\\s+class\\s+(\\w+)\\s*\\{").matcher(src);
    List<int[]> heads = new ArrayList<>(); List<String> names = new ArrayList<>();
    while (c.find()) { heads.add(new int[]{c.end()}); names.add(c.group(1)); }
    for (int i = 0; i < heads.size(); i++) {
      String body = src.substring(heads.get(i)[0], i + 1 < heads.size() ? heads.get(i + 1)[0] : src.length());
      Matcher f = Pattern.compile("static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;").matcher(body);
      Map<String, Long> m = new LinkedHashMap<>();
      while (f.find()) m.put(f.group(1), Long.decode(f.group(2)));
      r.put(names.get(i), m);
    }
    return r;
  }

  interface Filter { boolean keep(String entry); }
  /**
   * Directory entries and filtered names are skipped. After normalizing, any entry whose path
   * leaves dest, such as "../x", is skipped too.
   */
  static void unzip(Path zip, Path dest, Filter keep) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !keep.keep(e.getName())) continue;
        Path o = dest.resolve(e.getName()).normalize();
        if (!o.startsWith(dest)) continue;
        Files.createDirectories(o.getParent());
        Files.copy(in, o, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
  /**
   * The result lists all regular files under dir, sorted, or is empty when dir is not a directory.
   * The sorting fixes the order in which macros and resources are read.
   */
  static List<Path> files(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
  }
  static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }
  /**
   * Reverse order deletes children before their parent directories.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }
}
