#!/usr/bin/env python3
"""Build step (generate-sources): puts the AARs' classes on the class path and links the app's
resources with Debian's aapt v1.
  - each AAR in target/aars: classes.jar and libs/*.jar unpacked into target/classes;
    res/ copied to target/aar-res/<name>, rewritten where aapt v1 cannot read aapt2-only syntax;
  - aapt makes R.java (target/generated-sources/r) and the resource package target/resources.ap_;
  - each library package gets an R whose nested classes extend the app's (ids are the app's);
  - target/test-classes/com/android/tools/test_config.properties tells Robolectric where they are;
  - target/cp.txt: the compile class path, for checking single files with javac."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
T = os.path.join(base, "target")
APP = "au.com.pacificmags.digital.diabeticliving"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# packages whose R the code names, beside the libraries': a module of the app, and SDKs that stubs/ stands in for
EXTRA_R = ["com.evsanor.pressreader.android.publications", "com.comscore", "com.facebook.login"]
KEEP = re.compile(r"^[a-z]+(-(mdpi|hdpi|xhdpi|xxhdpi|xxxhdpi|anydpi|night|land|port|v\d+|ldrtl|sw\d+dp|w\d+dp|h\d+dp|large|xlarge|small|notnight|watch|television|car|desk|round|notround|keyshidden))*$")
NEWER = {"lStar", "fontVariationSettings", "ttcIndex", "fontProviderSystemFontFamily", "dialogCornerRadius",
         "windowLayoutInDisplayCutoutMode", "forceDarkAllowed", "textFontWeight"}
# their ids in the Android 15 framework that Robolectric runs, put back into the styleables aapt v1 built without them
NEWER_IDS = {"lStar": 16844359, "fontVariationSettings": 16844144, "ttcIndex": 16844143, "fontProviderSystemFontFamily": 16844322,
             "dialogCornerRadius": 16844145, "windowLayoutInDisplayCutoutMode": 16844166, "forceDarkAllowed": 16844172,
             "textFontWeight": 16844165}
DROPPED = {}  # styleable -> newer framework attributes it declares


def folder_ok(name):
    if not KEEP.match(name) or name.split("-")[0] not in ("anim", "animator", "color", "drawable", "font", "interpolator",
                                                          "layout", "menu", "mipmap", "raw", "values", "xml", "transition"):
        return False
    v = re.search(r"-v(\d+)", name)
    return not (v and int(v.group(1)) > 29) and "watch" not in name and "television" not in name and "car" not in name


MACROS = {}


def macros(text):
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros(MACROS[m.group(1)]) if m.group(1) in MACROS else m.group(0), text)
    return text


def dedupe_styleables(text):
    def one(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", one, text, flags=re.S)


def fix_values(text):
    text = re.sub(r'<attr((?:\s+\w+="[^"]*")*?)\s+format="[^"]*"((?:\s+\w+="[^"]*")*\s*/?>)',
                  lambda m: m.group(0) if 'name="android:' not in m.group(0) else "<attr" + m.group(1) + m.group(2), text)
    text = dedupe_styleables(macros(text))
    text = re.sub(r"<macro\b.*?</macro>|<macro\b[^>]*/>", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1></item>", text)
    # framework attributes newer than API 29: drop their items and attr entries
    for a in NEWER:
        text = re.sub(r'\s*<item name="android:%s"[^>]*>.*?</item>' % a, "", text, flags=re.S)
        text = re.sub(r'\s*<attr name="android:%s"[^>]*/>' % a, "", text)
        text = re.sub(r'\s*<attr name="android:%s"[^>]*>.*?</attr>' % a, "", text, flags=re.S)
    # unitless or fraction dimensions become dp / plain floats
    text = re.sub(r'(<dimen name="[^"]*">)(-?[\d.]+)(</dimen>)', r"\1\2dp\3", text)
    text = re.sub(r'<dimen name="([^"]*)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    return text


def fix_xml(text):
    text = macros(text).replace('"@id/', '"@+id/')
    for a in NEWER:
        text = re.sub(r'\s+android:%s="[^"]*"' % a, "", text)
        if a != "lStar":  # app:lStar is the libraries' own attribute
            text = re.sub(r'\s+app:%s="[^"]*"' % a, "", text)
    return text


def restore_newer(text):
    """Adds the dropped framework attributes to their styleables, in id order, and renumbers the indexes."""
    for name, attrs in DROPPED.items():
        arr = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % name, text)
        if not arr:
            continue
        ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", arr.group(2))]
        fields = {int(m.group(2)): m.group(1) for m in re.finditer(r"public static final int (%s_\w+) = (\d+);" % name, text)}
        entries = [(v, fields.get(i)) for i, v in enumerate(ids)] + [(NEWER_IDS[a], "%s_android_%s" % (name, a)) for a in attrs]
        entries.sort(key=lambda e: e[0])
        text = text[:arr.start(2)] + ", ".join("0x%08x" % v for v, _ in entries) + text[arr.end(2):]
        text = re.sub(r"\s*public static final int %s_\w+ = \d+;" % name, "", text)
        decl = "".join("\n    public static final int %s = %d;" % (f, i) for i, (_, f) in enumerate(entries) if f)
        text = text.replace(arr.group(1), decl.lstrip("\n") + "\n    " + arr.group(1), 1) if decl else text
    return text


def main():
    aars = sorted(glob.glob(os.path.join(T, "aars", "*.aar")))
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    res_root = os.path.join(T, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    libs = set()
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for e in z.namelist():
                if e.startswith("res/values") and e.endswith(".xml"):
                    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', z.read(e).decode("utf-8"), re.S):
                        MACROS[m.group(1)] = m.group(2).strip()
                    for m in re.finditer(r'<declare-styleable name="([^"]+)"(.*?)</declare-styleable>', z.read(e).decode("utf-8"), re.S):
                        for a in re.findall(r'<attr name="android:(\w+)"', m.group(2)):
                            if a in NEWER:
                                DROPPED.setdefault(m.group(1).replace(".", "_"), set()).add(a)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    jar = os.path.join(T, "aar-jars", name + "-" + os.path.basename(entry))
                    os.makedirs(os.path.dirname(jar), exist_ok=True)
                    with open(jar, "wb") as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(jar) as j:
                        for c in j.namelist():
                            if not c.startswith("META-INF/") or c.endswith(".kotlin_module"):
                                j.extract(c, classes)
            manifest = z.read("AndroidManifest.xml").decode() if "AndroidManifest.xml" in z.namelist() else ""
            pkg = re.search(r'package="([^"]+)"', manifest)
            res = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
            if pkg:
                libs.add(pkg.group(1))
            if not res:
                continue
            out = os.path.join(res_root, name)
            for e in res:
                folder, fname = e.split("/")[1:3]
                if not folder_ok(folder):
                    continue
                data = z.read(e)
                if fname.endswith(".xml"):
                    text = data.decode("utf-8")
                    text = fix_values(text) if folder.startswith("values") else fix_xml(text)
                    data = text.encode("utf-8")
                path = os.path.join(out, folder, fname)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as f:
                    f.write(data)
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-S", os.path.join(base, "src/main/res")]
    for d in sorted(glob.glob(os.path.join(res_root, "*"))):
        cmd += ["-S", d]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(T, "resources.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    rjava = os.path.join(gen, *APP.split("."), "R.java")
    text = restore_newer(open(rjava).read().replace("public static final class", "public static class"))
    open(rjava, "w").write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for pkg in sorted(libs | set(EXTRA_R)):
        if pkg == APP:
            continue
        body = "".join(f"  public static class {k} extends {APP}.R.{k} {{}}\n" for k in kinds)
        path = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")
    cp = os.path.join(T, "cp.txt")
    if os.path.exists(cp):
        text = open(cp).read().strip()
        if classes not in text.split(os.pathsep):
            open(cp, "w").write(classes + os.pathsep + gen + os.pathsep + text)
    tc = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(tc, exist_ok=True)
    with open(os.path.join(tc, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={base}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={T}/resources.ap_\nandroid_custom_package={APP}\n")


main()
