#!/usr/bin/env python3
"""The resource step of the build (run by Maven at generate-sources): Debian's aapt links
src/main/res over the AARs' res folders (unpacked by build/aar-classpath.groovy to target/aars)
against the API-29 framework-res.apk, packs target/resources.ap_ for Robolectric and writes R.java
into target/generated-sources/r.

- Each resource that exists and whose name the numeric id classes (src/main/java/app/resources,
  resources, res) give is pinned to that value in a generated values/zz_public.xml; every id those
  classes name is declared, so R.id and the id classes agree.
- aapt has no res/navigation folder: a graph lives in res/xml/<name>.xml and a pinned navigation
  name points at it.
- R.java goes to the manifest package and to each package of the app's code that imports an R;
  each AAR package gets an R holding that AAR's own symbols (its R.txt) with the linked values.
- app.resources.R and resources.R also get the nested holders the code reads (R.ViewIds for R.id,
  R.StringResources for R.string, ...), copies of the standard ones.
usage: resources.py PROJECT_DIR TARGET_DIR
"""
import glob, os, re, shutil, subprocess, sys

base, target = sys.argv[1], sys.argv[2]
FW = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['app.resources', 'resources', 'res', 'com.cytenex.mynuclolibrary',
                'com.cytenex.mynuclolibrary.databinding']
ID_CLASS_DIRS = ['app/resources', 'resources', 'res']
TYPES = {0x06: 'color', 0x07: 'dimen', 0x08: 'drawable', 0x0a: 'id', 0x0b: 'integer', 0x0d: 'layout',
         0x0f: 'menu', 0x10: 'mipmap', 0x11: 'navigation', 0x14: 'string', 0x15: 'style'}
NESTED = {'ViewIds': 'id', 'StringResources': 'string', 'LayoutIds': 'layout', 'DrawableIds': 'drawable',
          'ColorRes': 'color', 'ColorResources': 'color', 'StyleIds': 'style', 'DimenIds': 'dimen'}
build = os.path.join(base, 'build')


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    return r.stdout


def aar_package(d):
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read())
    return m.group(1) if m else None


# 1. the AARs' res, made readable by aapt (cached while the set of AARs is the same)
aars = sorted(d for d in glob.glob(os.path.join(target, 'aars', '*')) if os.path.isdir(os.path.join(d, 'res')))
libres = os.path.join(target, 'libres')
stamp = os.path.join(libres, 'stamp.txt')
if not os.path.exists(stamp) or open(stamp).read() != '\n'.join(aars):
    shutil.rmtree(libres, ignore_errors=True)
    os.makedirs(libres)
    fw_attrs = os.path.join(libres, 'fw-attrs.txt')
    names = sorted(set(re.findall(r'android:attr/([A-Za-z_]+)', run('aapt', 'dump', 'resources', FW))))
    open(fw_attrs, 'w').write('\n'.join(names))
    run(sys.executable, os.path.join(build, 'prep_res.py'), libres, '29', fw_attrs, *aars)
    open(stamp, 'w').write('\n'.join(aars))

# 2. the app's res plus the generated pins
res = os.path.join(target, 'res')
shutil.rmtree(res, ignore_errors=True)
src_res = os.path.join(base, 'src', 'main', 'res')
if os.path.isdir(src_res):
    shutil.copytree(src_res, res)
os.makedirs(os.path.join(res, 'values'), exist_ok=True)

pins = {}  # (type, name) -> value
for d in ID_CLASS_DIRS:
    for f in glob.glob(os.path.join(base, 'src', 'main', 'java', d, '**', '*.java'), recursive=True):
        for name, value in re.findall(r'public\s+static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(-?\d+|0x[0-9a-fA-F]+)\s*;', open(f).read()):
            v = int(value, 0)
            t = TYPES.get((v >> 16) & 0xff)
            if t and (v >> 24) == 0x7f:
                pins[(t, name)] = v

existing = set()
res_dirs = [res] + [os.path.join(libres, os.path.basename(a), 'res') for a in aars]
for rd in res_dirs:
    for sub in os.listdir(rd) if os.path.isdir(rd) else []:
        kind = sub.split('-')[0]
        for f in os.listdir(os.path.join(rd, sub)):
            p = os.path.join(rd, sub, f)
            if kind != 'values':
                existing.add((kind, f.split('.')[0]))
            if not f.endswith('.xml'):
                continue
            s = open(p, encoding='utf-8').read()
            if kind == 'values':
                for tag, name in re.findall(r'<(string|color|dimen|style|integer|drawable)\s[^>]*?name="([^"]+)"', s):
                    existing.add((tag, name.replace('.', '_')))
                for attrs in re.findall(r'<item\s+([^>]*?)/?>', s):
                    t = re.search(r'type="(\w+)"', attrs)
                    n = re.search(r'name="([^"]+)"', attrs)
                    if t and n:
                        existing.add((t.group(1), n.group(1)))
            for name in re.findall(r'@\+id/([\w.]+)', s):
                existing.add(('id', name))

# navigation graphs: res/xml/<name>.xml, named as navigation for the pinned id
nav_items = [n for (t, n) in pins if t == 'navigation' and ('xml', n) in existing]
style_names = {}
for rd in res_dirs:
    for f in glob.glob(os.path.join(rd, 'values*', '*.xml')):
        for name in re.findall(r'<style\s[^>]*?name="([^"]+)"', open(f, encoding='utf-8').read()):
            style_names[name.replace('.', '_')] = name
declared = {n for (t, n) in pins if t == 'id'}
with open(os.path.join(res, 'values', 'zz_ids.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.writelines(f'    <item type="id" name="{n}"/>\n' for n in sorted(declared))
    f.writelines(f'    <item type="navigation" name="{n}">@xml/{n}</item>\n' for n in sorted(nav_items))
    f.write('</resources>\n')
existing |= {('id', n) for n in declared} | {('navigation', n) for n in nav_items}
with open(os.path.join(res, 'values', 'zz_public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), v in sorted(pins.items(), key=lambda kv: kv[1]):
        if (t, n) in existing:
            xml_name = style_names.get(n, n) if t == 'style' else n
            f.write(f'    <public type="{t}" name="{xml_name}" id="0x{v:08x}"/>\n')
    f.write('</resources>\n')

# 3. aapt
gen = os.path.join(target, 'aapt-gen')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), '-S', res]
for a in aars:
    cmd += ['-S', os.path.join(libres, os.path.basename(a), 'res')]
assets = os.path.join(base, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-I', FW, '-J', gen, '--extra-packages', ':'.join(APP_PACKAGES),
        '--output-text-symbols', target, '-F', os.path.join(target, 'resources.ap_')]
run(*cmd)
android_all = os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/'
                                 'android-all-15-robolectric-14663667-2.jar')
run(sys.executable, os.path.join(build, 'patch_r.py'), gen, os.path.join(libres, 'dropped-android-attrs.txt'), android_all)

# aapt's javadoc on styleables makes up most of R.java: dropped
for dp, _, fs in os.walk(gen):
    for f in fs:
        p = os.path.join(dp, f)
        text = re.sub(r'\n\s*/\*.*?\*/', '', open(p).read(), flags=re.S)
        open(p, 'w').write(text)

# 4. the linked symbols, read back from the manifest package's R.java
manifest_pkg = re.search(r'package="([^"]+)"', open(os.path.join(base, 'src', 'main', 'AndroidManifest.xml')).read()).group(1)
r_main = open(os.path.join(gen, *manifest_pkg.split('.'), 'R.java')).read()
symbols = {}
for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', r_main, re.S):
    for decl, name in re.findall(r'(public static final int(?:\[\])? (\w+)\s*=\s*[^;]*;)', body, re.S):
        symbols[(cls, name)] = decl

# 5. each AAR package: an R with its own symbols
by_pkg = {}
for d in glob.glob(os.path.join(target, 'aars', '*')):
    rtxt = os.path.join(d, 'R.txt')
    pkg = aar_package(d) if os.path.exists(os.path.join(d, 'AndroidManifest.xml')) else None
    if not pkg or not os.path.exists(rtxt) or pkg in APP_PACKAGES or pkg == manifest_pkg:
        continue
    names = by_pkg.setdefault(pkg, set())
    for line in open(rtxt):
        parts = line.split()
        if len(parts) >= 3:
            names.add((parts[1], parts[2]))
for pkg, names in by_pkg.items():
    out = [f'package {pkg};\n\npublic final class R {{\n']
    for cls in sorted({c for c, _ in names}):
        decls = [symbols[(c, n)] for c, n in sorted(names) if c == cls and (c, n) in symbols]
        if decls:
            out.append(f'    public static final class {cls} {{\n')
            out.extend(f'        {d}\n' for d in decls)
            out.append('    }\n')
    out.append('}\n')
    p = os.path.join(gen, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(p), exist_ok=True)
    open(p, 'w').write(''.join(out))

# 6. the nested holders of app.resources.R and resources.R
for pkg in ('app.resources', 'resources'):
    p = os.path.join(gen, *pkg.split('.'), 'R.java')
    s = open(p).read().rstrip()
    assert s.endswith('}')
    extra = []
    for nested, cls in NESTED.items():
        decls = [d for (c, _), d in symbols.items() if c == cls]
        extra.append(f'    public static final class {nested} {{\n' + ''.join(f'        {d}\n' for d in decls) + '    }\n')
    open(p, 'w').write(s[:-1] + ''.join(extra) + '}\n')

r_dir = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(r_dir, ignore_errors=True)
shutil.copytree(gen, r_dir)
print(f'resources: {sum(1 for k in pins if k in existing)} pinned, R for {len(APP_PACKAGES) + 1} app and {len(by_pkg)} AAR packages')
