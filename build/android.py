#!/usr/bin/env python3
"""Android build steps that Maven can't do by itself (called by antrun in generate-sources).

- stages the sources that sources.txt lists into target/selected-src (Kotlin and Java compile from there);
- unpacks the AARs that copy-dependencies put in target/aars (main) and target/aars-test (test):
  classes into target/classes or target/test-classes, resources into target/aar-res;
- links all resources with Debian's aapt into target/resources.ap_ and R.java, and writes a small R
  for each library package that extends the app's R;
- writes Robolectric's test_config.properties.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
T = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src/main/java")
APP_PACKAGE = "ru.dortavo.mtsliveapp"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def stage_sources():
    """Copies the files that sources.txt selects (a file or folder a line, -path leaves one out)."""
    inc, exc = [], []
    for line in open(os.path.join(ROOT, "sources.txt"), encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if not line:
            continue
        (exc if line.startswith("-") else inc).append(line.lstrip("-").strip().strip("/"))

    def under(rel, paths):
        return any(rel == p or rel.startswith(p + "/") for p in paths)

    wanted = set()
    for p in inc:
        full = os.path.join(SRC, p)
        files = [full] if os.path.isfile(full) else [
            os.path.join(d, f) for d, _, fs in os.walk(full) for f in fs]
        if not files:
            sys.exit(f"sources.txt: nothing at {p}")
        for f in files:
            rel = os.path.relpath(f, SRC)
            if rel.endswith((".kt", ".java")) and not under(rel, exc):
                wanted.add(rel)
    out = os.path.join(T, "selected-src")
    for d, _, fs in os.walk(out):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), out)
            if rel not in wanted:
                os.remove(os.path.join(d, f))
    for rel in wanted:
        s, o = os.path.join(SRC, rel), os.path.join(out, rel)
        if not os.path.exists(o) or os.path.getmtime(o) < os.path.getmtime(s) \
                or os.path.getsize(o) != os.path.getsize(s):
            os.makedirs(os.path.dirname(o), exist_ok=True)
            shutil.copy2(s, o)
    with open(os.path.join(T, "sources-built.txt"), "w") as f:
        f.write("\n".join(sorted(wanted)) + "\n")


def fix_res(res_dir):
    """Rewrites what aapt 1 can't read in an AAR's res copy."""
    paths = glob.glob(os.path.join(res_dir, "**/*.xml"), recursive=True)
    macros = {}
    for path in paths:
        if "/values" in path:
            for name, value in re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", open(path, encoding="utf-8").read()):
                macros[name] = value.strip()

    def expand(m):
        value = macros.get(m.group(1), m.group(0))
        return re.sub(r"@macro/([\w.]+)", expand, value) if value != m.group(0) else value

    for path in paths:
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"@macro/([\w.]+)", expand, text)
        if "/values" in path:
            new = re.sub(r"<macro\b[^>]*?(/>|>.*?</macro>)", "", new, flags=re.S)
            new = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', new)
            new = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', new)
            new = re.sub(r"<attr\b[^>]*name=\"android:[^>]*>",
                         lambda m: re.sub(r"\s+format=\"[^\"]*\"", "", m.group(0)), new)
            new = re.sub(r"<dimen name=\"([^\"]+)\">(-?[0-9.]+)%</dimen>", r'<item name="\1" type="dimen" format="fraction">\2%</item>', new)
        else:
            new = re.sub(r"\"@id/", "\"@+id/", new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def unpack_aars():
    main = sorted(glob.glob(os.path.join(T, "aars", "*.aar")))
    names = {os.path.basename(a) for a in main}
    test = [a for a in sorted(glob.glob(os.path.join(T, "aars-test", "*.aar"))) if os.path.basename(a) not in names]
    stamp = hashlib.sha1(("\n".join(main + test) + open(__file__).read()).encode()).hexdigest()
    stamp_file = os.path.join(T, "classes", ".aar-stamp")
    packages = []
    res_dirs = []
    if os.path.exists(stamp_file) and open(stamp_file).read().split("\n")[0] == stamp \
            and os.path.isdir(os.path.join(T, "aar-res")):
        lines = open(stamp_file).read().split("\n")
        return [p for p in lines[1].split(",") if p], [r for r in lines[2].split(",") if r]
    shutil.rmtree(os.path.join(T, "aar-res"), ignore_errors=True)
    for aar, dest in [(a, "classes") for a in main] + [(a, "test-classes") for a in test]:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
            for j in jars:
                tmp = os.path.join(T, "aar-tmp.jar")
                with open(tmp, "wb") as f:
                    f.write(z.read(j))
                with zipfile.ZipFile(tmp) as cj:
                    for n in cj.namelist():
                        if n.endswith("/") or n.startswith("META-INF/versions/"):
                            continue
                        if n.startswith("META-INF/") and not n.endswith(".kotlin_module"):
                            continue
                        o = os.path.join(T, dest, n)
                        os.makedirs(os.path.dirname(o), exist_ok=True)
                        with open(o, "wb") as f:
                            f.write(cj.read(n))
                os.remove(tmp)
            if dest != "classes":
                continue
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            pkg = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
            res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            if res:
                rd = os.path.join(T, "aar-res", name)
                for n in res:
                    o = os.path.join(rd, n)
                    os.makedirs(os.path.dirname(o), exist_ok=True)
                    with open(o, "wb") as f:
                        f.write(z.read(n))
                fix_res(os.path.join(rd, "res"))
                res_dirs.append(os.path.join(rd, "res"))
            if pkg not in packages:
                packages.append(pkg)
    os.makedirs(os.path.dirname(stamp_file), exist_ok=True)
    with open(stamp_file, "w") as f:
        f.write(stamp + "\n" + ",".join(packages) + "\n" + ",".join(res_dirs) + "\n")
    return packages, res_dirs


def android_extra():
    """A small package named android that declares what API 29's framework-res lacks, with real ids."""
    src = os.path.join(ROOT, "build", "android-extra")
    out = os.path.join(T, "android-extra.apk")
    if not os.path.exists(out) or os.path.getmtime(out) < max(
            os.path.getmtime(p) for p in glob.glob(src + "/**", recursive=True)):
        subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(src, "AndroidManifest.xml"),
                        "-S", os.path.join(src, "res"), "-F", out], check=True)
    return out


def link(packages, res_dirs):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-J", gen,
           "-F", os.path.join(T, "resources.ap_"), "-I", FRAMEWORK, "-I", android_extra()]
    for d in [os.path.join(ROOT, "src/main/res")] + res_dirs:
        if os.path.isdir(d):
            cmd += ["-S", d]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr)
        sys.exit("aapt failed")
    app_r = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = open(app_r, encoding="utf-8").read()
    text = text.replace("public static final class ", "public static class ")
    open(app_r, "w", encoding="utf-8").write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for pkg in packages:
        if pkg == APP_PACKAGE:
            continue
        body = "".join(f"    public static class {k} extends {APP_PACKAGE}.R.{k} {{}}\n" for k in kinds)
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w") as f:
            f.write(f"/* Generated: the resources of {pkg}, linked into the app's R. */\npackage {pkg};\n\n"
                    f"public final class R {{\n    private R() {{}}\n{body}}}\n")


def robolectric_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={T}/resources.ap_\n"
                f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    stage_sources()
    packages, res_dirs = unpack_aars()
    link(packages, res_dirs)
    robolectric_config()
