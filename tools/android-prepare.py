#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aar (classes.jar and libs/*.jar for the class paths, res/ for
aapt), then runs Debian's aapt: R.java for every package that imports an R, and target/app.ap_ for Robolectric.
Called by the build (pom.xml, generate-sources). Args: basedir builddir framework-res.apk

Debian's aapt is aapt1 and links against the API 29 framework: library resources are brought to what it reads
(<id> and <macro> tags, attributes named twice or given a format again in a styleable, forward @id references,
attributes of later APIs)."""
import os, re, shutil, subprocess, sys, zipfile

base, build, framework = sys.argv[1:4]
aar_dir = os.path.join(build, "aar")
OWN = ("com.raltelio.framework com.raltelio.home com.raltelio.im com.raltelio.room com.raltelio.rtc com.raltelio.login "
       "com.raltelio.pay com.raltelio.live com.netease.yunxin.kit.chatkit.ui com.netease.yunxin.kit.conversationkit.ui "
       "com.netease.yunxin.kit.contactkit.ui com.netease.yunxin.kit.teamkit.ui com.bytedance.effect com.welnotix.xlogs.sdk "
       "com.welnotix.xlogs.xlogannotationapi net.lucode.hackware.magicindicator").split()
LATER_ATTRS = ("lStar",)
# AARs that Central serves built against the support library (their Gradle users run Jetifier): their classes are
# given the AndroidX names
SUPPORT_TO_ANDROIDX = ("refresh-layout-", "arouter-api-")
ANDROIDX_NAMES = {
    "android/support/design/widget/AppBarLayout": "com/google/android/material/appbar/AppBarLayout",
    "android/support/design/widget/CoordinatorLayout": "androidx/coordinatorlayout/widget/CoordinatorLayout",
    "android/support/v4/app/ActivityCompat": "androidx/core/app/ActivityCompat",
    "android/support/v4/app/ActivityOptionsCompat": "androidx/core/app/ActivityOptionsCompat",
    "android/support/v4/app/Fragment": "androidx/fragment/app/Fragment",
    "android/support/v4/content/ContextCompat": "androidx/core/content/ContextCompat",
    "android/support/v4/view/ViewPager": "androidx/viewpager/widget/ViewPager",
    "android/support/v4/widget/NestedScrollView": "androidx/core/widget/NestedScrollView",
    "android/support/v7/widget/RecyclerView": "androidx/recyclerview/widget/RecyclerView",
}


def androidx_name(m):
    name = m.group(0)
    outer = name.split("$")[0]
    if outer in ANDROIDX_NAMES:
        return ANDROIDX_NAMES[outer] + name[len(outer):]
    if name.startswith("android/support/annotation/"):
        return "androidx/annotation/" + name[len("android/support/annotation/"):]
    if name.startswith("android/support/v4/view/"):
        return "androidx/core/view/" + name[len("android/support/v4/view/"):]
    return name


def jetify_class(data):
    """The class file with the support-library names in its constant pool's UTF-8 entries given their AndroidX names."""
    count = int.from_bytes(data[8:10], "big")
    out, i, index = [data[:10]], 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + length]
            if b"android/support/" in text:
                text = re.sub(r"android/support/[\w/$]+", androidx_name, text.decode("utf-8")).encode("utf-8")
            out.append(bytes([1]) + len(text).to_bytes(2, "big") + text)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + sizes[tag]])
            i += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b"".join(out)


def jetify_jar(data):
    import io
    source, target = zipfile.ZipFile(io.BytesIO(data)), io.BytesIO()
    with zipfile.ZipFile(target, "w", zipfile.ZIP_DEFLATED) as z:
        for info in source.infolist():
            content = source.read(info)
            z.writestr(info.filename, jetify_class(content) if info.filename.endswith(".class") else content)
    return target.getvalue()


def fix_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    return text, macros


def prepare(aar, out):
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                dest = os.path.join(aar_dir, "jars", os.path.basename(aar)[:-4], n)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                content = z.read(n)
                if os.path.basename(aar).startswith(SUPPORT_TO_ANDROIDX):
                    content = jetify_jar(content)
                with open(dest, "wb") as f:
                    f.write(content)
            elif n.startswith("res/") and not n.endswith("/") or n == "AndroidManifest.xml":
                folder = n.split("/")[1] if "/" in n else ""
                if re.search(r"-v(3[0-9])($|-)", folder):
                    continue
                dest = os.path.join(out, n)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(dest, "wb") as f:
                    f.write(z.read(n))
    macros = {}
    res = os.path.join(out, "res")
    files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
    for p in files:
        text = open(p, encoding="utf-8").read()
        if os.path.basename(os.path.dirname(p)).startswith("values"):
            text, m = fix_values(text)
            macros.update(m)
        else:
            text = text.replace('"@id/', '"@+id/')
        text = "\n".join(l for l in text.split("\n") if not any("android:" + a in l for a in LATER_ATTRS))
        open(p, "w", encoding="utf-8").write(text)
    if macros:
        for p in files:
            text = open(p, encoding="utf-8").read()
            for _ in range(5):
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            open(p, "w", encoding="utf-8").write(text)


res_args, packages = [], list(OWN)
current = {n[:-4] for n in os.listdir(aar_dir) if n.endswith(".aar")}
for kind in ("res", "jars"):  # what was unpacked from AARs that the build no longer takes
    for name in os.listdir(os.path.join(aar_dir, kind)) if os.path.isdir(os.path.join(aar_dir, kind)) else []:
        if name not in current:
            shutil.rmtree(os.path.join(aar_dir, kind, name))
for name in sorted(os.listdir(aar_dir)):
    if not name.endswith(".aar"):
        continue
    aar = os.path.join(aar_dir, name)
    out = os.path.join(aar_dir, "res", name[:-4])
    stamp = os.path.join(out, ".done")
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(__file__):  # unpacked by an older script
        shutil.rmtree(out, ignore_errors=True)
        shutil.rmtree(os.path.join(aar_dir, "jars", name[:-4]), ignore_errors=True)
        prepare(aar, out)
        open(stamp, "w").close()
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        res_args += ["-S", res]
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        pkg = re.search(r'package="([^"]+)"', manifest)
        if pkg:
            packages.append(pkg.group(1))

# names that the first commit's R classes give keep their numbers: a public.xml for those that the resources define
# (but attributes and animations: aapt1 wants attr as the first type, where the first commit had anim there; and ids that only a
# layout's @+id makes: aapt1 counts them as undefined in public.xml)
FILE_TYPES = {"layout", "drawable", "mipmap", "anim", "animator", "xml", "raw", "color", "menu", "font"}
defined = set()
for folder in [os.path.join(base, "src", "main", "res")]:
    for d, _, fs in os.walk(folder):
        kind = os.path.basename(d).split("-")[0]
        for f in fs:
            if kind in FILE_TYPES:
                defined.add((kind, f.split(".")[0]))
            if f.endswith(".xml"):
                text = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
                if kind == "values":
                    for t, n in re.findall(r'<(string|color|dimen|style|attr|integer|bool|array|string-array|integer-array|plurals)\b[^>]*?\bname="([^"]+)"', text):
                        defined.add(({"string-array": "array", "integer-array": "array"}.get(t, t), n.replace(".", "_")))
                    defined.update((t, n) for t, n in re.findall(r'<item\b[^>]*?type="(\w+)"[^>]*?name="([^"]+)"', text))
                    defined.update((t, n) for n, t in re.findall(r'<item\b[^>]*?name="([^"]+)"[^>]*?type="(\w+)"', text))
numbers = {}
for d, _, fs in os.walk(os.path.join(base, "src", "main", "java")):
    for f in fs:
        if re.match(r"R(\$\w+)?\.java$", f):
            text = open(os.path.join(d, f), encoding="utf-8").read()
            kind = f[2:-5] if "$" in f else None
            for block_kind, body in ([(kind, text)] if kind else re.findall(r"class (\w+) \{(.*?)\n    \}", text, re.S)):
                for n, v in re.findall(r"int (\w+)\s*=\s*(\d+);", body):
                    numbers[(block_kind, n)] = int(v)
public_res = os.path.join(build, "public-res", "values")
os.makedirs(public_res, exist_ok=True)
with open(os.path.join(public_res, "public.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for (kind, n), v in sorted(numbers.items(), key=lambda e: e[1]):
        if kind not in ("styleable", "attr", "anim") and (kind, n) in defined:
            name = next((m for k, m in defined if k == kind and m.replace(".", "_") == n), n)
            out.write('  <public type="%s" name="%s" id="0x%08x" />\n' % (kind, name, v))
    out.write("</resources>\n")

gen = os.path.join(build, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
assets = os.path.join(base, "src", "main", "assets")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-J", gen,
       "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"), "-S", os.path.dirname(public_res),
       "-S", os.path.join(base, "src", "main", "res")]
cmd += res_args + (["-A", assets] if os.path.isdir(assets) else [])
cmd += ["-I", framework, "--extra-packages", ":".join(packages), "-F", os.path.join(build, "app.ap_")]
sys.exit(subprocess.call(cmd))
