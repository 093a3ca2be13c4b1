#!/usr/bin/env python3
"""The Android part of the Maven build (Maven has no Android plugin here).

Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies has put every
AAR into target/aars. It unpacks each AAR's classes onto the class path, merges the AAR
manifests into the app's, links all resources with Debian's aapt against framework-res.apk,
writes each library's R class from its own R.txt with the ids aapt gave, and writes the
test_config.properties through which Robolectric finds the manifest and the resources.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = sys.argv[1] if len(sys.argv) > 1 else "."
T = os.path.join(ROOT, "target")
ANDROID = os.path.join(T, "android")
LIBS = os.path.join(ANDROID, "libs")
GEN = os.path.join(T, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.renlera"
NS = "http://schemas.android.com/apk/res/android"
TEST_ONLY = ("androidx.test.",)

ET.register_namespace("android", NS)
ET.register_namespace("tools", "http://schemas.android.com/tools")


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name.endswith("module-info.class") or name.startswith("META-INF/versions/"):
                continue
            if name.startswith("META-INF/") and not name.startswith("META-INF/services/"):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(z.read(name))


def fix_values(text):
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
    text = re.sub(r"<attr [^>]*name=\"android:[^>]*>", lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">(-?[0-9.]+%)</dimen>", r'<item type="dimen" name="\1">\2</item>', text)
    return text


def fix_res(res):
    macros = {}
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    for folder in os.listdir(res):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, folder))
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = text
        if "/values" in path.replace(os.sep, "/"):
            new = fix_values(new)
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)
            new = new.replace("?android:attr/lStar", "?attr/android_lStar")
            new = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', new)
            new = re.sub(r'<item name="android:lStar">', '<item name="android_lStar">', new)
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
        new = new.replace('"@id/', '"@+id/').replace("android:lStar=", "app:android_lStar=") if "android:lStar=" in new else new.replace('"@id/', '"@+id/')
        if "app:android_lStar" in new and "xmlns:app=" not in new:
            new = re.sub(r"(<[a-zA-Z-]+)", r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', new, count=1)
        new = extract_aapt_attrs(path, new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def extract_aapt_attrs(path, text):
    """aapt v1 drops aapt2's inline <aapt:attr>: move each into a file of its own and refer to it."""
    base = os.path.splitext(os.path.basename(path))[0]
    res = os.path.dirname(os.path.dirname(path))
    inner = re.compile(r'\s*<aapt:attr name="([^"]+)">((?:(?!<aapt:attr).)*?)</aapt:attr>', re.S)
    count = 0
    while True:
        m = inner.search(text)
        if not m:
            return text
        body = m.group(2).strip()
        tag = re.match(r"<([a-zA-Z-]+)", body).group(1)
        kind = {"objectAnimator": "animator", "set": "animator", "animator": "animator",
                "pathInterpolator": "interpolator"}.get(tag, "drawable")
        name = "%s__aapt%d" % (base, count)
        count += 1
        if "xmlns:android" not in body:
            body = re.sub(r"^<([a-zA-Z-]+)", r'<\1 xmlns:android="%s"' % NS, body)
        if "aapt:" in body and "xmlns:aapt" not in body:
            body = re.sub(r"^<([a-zA-Z-]+)", r'<\1 xmlns:aapt="http://schemas.android.com/aapt"', body)
        os.makedirs(os.path.join(res, kind), exist_ok=True)
        open(os.path.join(res, kind, name + ".xml"), "w", encoding="utf-8").write(body)
        head, tail = text[:m.start()], text[m.end():]
        k = head.rfind(">")
        head = head[:k] + ' %s="@%s/%s"' % (m.group(1), kind, name) + head[k:]
        text = head + tail


def package_of(manifest):
    return ET.parse(manifest).getroot().get("package")


def merge_manifests(app_manifest, lib_manifests, out):
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app = root.find("application")
    seen = {(e.tag, e.get("{%s}name" % NS)) for e in list(root) + list(app)}
    for lib in lib_manifests:
        text = open(lib, encoding="utf-8").read().replace("${applicationId}", APP_PACKAGE)
        lroot = ET.fromstring(text)
        for e in lroot:
            if e.tag in ("uses-permission", "permission") and (e.tag, e.get("{%s}name" % NS)) not in seen:
                root.insert(0, e)
                seen.add((e.tag, e.get("{%s}name" % NS)))
        lapp = lroot.find("application")
        if lapp is None:
            continue
        for e in lapp:
            key = (e.tag, e.get("{%s}name" % NS))
            if key in seen:
                # Several libraries declare the same component (androidx.startup's provider):
                # its meta-data entries are joined into the one already there.
                first = next(x for x in app if (x.tag, x.get("{%s}name" % NS)) == key)
                names = {m.get("{%s}name" % NS) for m in first}
                for child in e:
                    if child.get("{%s}name" % NS) not in names:
                        first.append(child)
                continue
            seen.add(key)
            app.append(e)
    tree.write(out, encoding="utf-8", xml_declaration=True)


def read_r_txt(path):
    rows = []
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            rows.append(parts)
    return rows


def write_lib_r(package, rows, ids):
    types = {}
    for kind, typ, name, value in rows:
        types.setdefault(typ, []).append((kind, name, value.strip()))
    out = ["package %s;" % package, "", "public final class R {"]
    for typ in sorted(types):
        out.append("  public static final class %s {" % typ)
        for kind, name, value in types[typ]:
            if kind == "int[]":
                app = ids.get((typ, name))
                out.append("    public static int[] %s = %s;" % (name, app if app is not None else "{}"))
            else:
                out.append("    public static int %s = %s;" % (name, ids.get((typ, name), "0")))
        out.append("  }")
    out.append("}")
    path = os.path.join(GEN, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("\n".join(out) + "\n")


def main():
    shutil.rmtree(ANDROID, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(LIBS)
    os.makedirs(GEN)
    res_dirs, manifests, lib_r = [], [], []
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(LIBS, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        classes = os.path.join(T, "test-classes" if name.startswith(TEST_ONLY) else "classes")
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                unzip_classes(jar, classes)
        if name.startswith(TEST_ONLY):
            continue
        manifest = os.path.join(dest, "AndroidManifest.xml")
        if os.path.exists(manifest):
            manifests.append(manifest)
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and os.listdir(res):
            fix_res(res)
            res_dirs.append(res)
        r_txt = os.path.join(dest, "R.txt")
        if os.path.exists(manifest) and os.path.exists(r_txt) and os.path.getsize(r_txt):
            lib_r.append((package_of(manifest), r_txt))
    merged = os.path.join(ANDROID, "AndroidManifest.xml")
    merge_manifests(os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), manifests, merged)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "--no-version-vectors",
           "-M", merged, "-I", FRAMEWORK, "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-J", GEN, "-F", os.path.join(ANDROID, "resources.apk"), "--output-text-symbols", ANDROID]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    ids = {}
    for kind, typ, name, value in read_r_txt(os.path.join(ANDROID, "R.txt")):
        ids[(typ, name)] = value.strip()
    done = {APP_PACKAGE}
    for package, r_txt in lib_r:
        if package not in done:
            done.add(package)
            write_lib_r(package, read_r_txt(r_txt), ids)
    config = os.path.join(T, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.abspath(merged))
        f.write("android_resource_apk=%s\n" % os.path.abspath(os.path.join(ANDROID, "resources.apk")))
        f.write("android_merged_assets=%s\n" % os.path.abspath(assets if os.path.isdir(assets) else os.path.join(ANDROID, "assets")))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
