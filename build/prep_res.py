#!/usr/bin/env python3
"""Make AAR res/ folders readable by aapt (v1, Debian) against an API-29 framework-res.apk.
usage: prep_res.py OUT_DIR MAX_API FW_ATTRS_FILE AAR_DIR...   (each AAR_DIR holds res/ and AndroidManifest.xml)
Writes OUT_DIR/<aar-name>/res. Transforms:
  - drops resource folders qualified -vNN with NN > MAX_API (they reference newer framework resources)
  - <id name="x"/>            -> <item type="id" name="x"/>   (aapt2-only tag)
  - <dimen name="x">30%</dimen> -> <item name="x" type="dimen">30%</item> (aapt refuses fractions in <dimen>)
  - <macro name="x">v</macro>  -> removed; every @macro/x is replaced by v (aapt2-only)
  - <attr format=".." name="android:y"/> inside declare-styleable -> format dropped (aapt complains)
  - comments dropped from values files
  - duplicate <attr> children of one declare-styleable removed
  - every @id/x or @+id/x used in a library is declared in values/zz_prep_ids.xml (aapt wants @+id first)
  - <attr name="android:z"/> whose z is not in the framework (FW_ATTRS_FILE) removed, android:z="" attributes too
"""
import os, re, sys, shutil
out, maxapi, fwfile, dirs = sys.argv[1], int(sys.argv[2]), sys.argv[3], sys.argv[4:]
fw = set(open(fwfile).read().split())
macros = {}
dropped = set()  # (styleable, android attr) removed; tools/patch_r.py puts them back into R.java
texts = {}
for d in dirs:
    res = os.path.join(d, 'res')
    if not os.path.isdir(res): continue
    for sub in os.listdir(res):
        m = re.search(r'-v(\d+)$', sub)
        if m and int(m.group(1)) > maxapi: continue
        for f in os.listdir(os.path.join(res, sub)):
            p = os.path.join(res, sub, f)
            dst = os.path.join(out, os.path.basename(d.rstrip('/')), 'res', sub, f)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if f.endswith('.xml'):
                s = open(p, encoding='utf-8').read()
                if sub.startswith('values'):
                    s = re.sub(r'<!--.*?-->', '', s, flags=re.S)  # commented-out attrs must stay out
                    for mm in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', s, re.S):
                        macros[mm.group(1)] = mm.group(2).strip()
                    s = re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', s, flags=re.S)
                    s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
                    s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                    s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
                    def styleable(mm):
                        body = mm.group(2); seen = set(); parts = []
                        for a in re.finditer(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', body, re.S):
                            t = a.group(0); n = re.search(r'name="([^"]+)"', t).group(1)
                            if n in seen: continue
                            seen.add(n)
                            if n.startswith('android:'):
                                if n[8:] not in fw:
                                    dropped.add((mm.group(1).split('"')[1], n[8:])); continue
                                t = re.sub(r'\s+format="[^"]*"', '', t)
                            parts.append(t)
                        return mm.group(1) + ''.join(parts) + '</declare-styleable>'
                    s = re.sub(r'(<declare-styleable\b[^>]*[^/>]>)(.*?)</declare-styleable>', styleable, s, flags=re.S)
                else:
                    s = re.sub(r'\s+android:([A-Za-z_]+)="[^"]*"', lambda m: '' if m.group(1) not in fw else m.group(0), s)
                texts[dst] = s
            else:
                shutil.copyfile(p, dst)
# aapt accepts @id/x only after x is defined; declare every id referenced anywhere in a values file of its own
ids = {}
for dst, s in texts.items():
    lib = dst[len(out):].strip('/').split('/')[0]
    for m in re.finditer(r'@\+?id/([\w.]+)', s):
        ids.setdefault(lib, set()).add(m.group(1))
for lib, names in ids.items():
    dst = os.path.join(out, lib, 'res', 'values', 'zz_prep_ids.xml')
    texts[dst] = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(
        f'    <item type="id" name="{n}"/>\n' for n in sorted(names)) + '</resources>\n'
def expand(v, depth=0):
    return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros[m.group(1)], depth + 1), v) if depth < 20 else v
for dst, s in texts.items():
    if '@macro/' in s: s = expand(s)
    open(dst, 'w', encoding='utf-8').write(s)
open(os.path.join(out, 'dropped-android-attrs.txt'), 'w').write(''.join(f'{a} {b}\n' for a, b in sorted(dropped)))
print(f'{len(texts)} xml files, {len(macros)} macros expanded', file=sys.stderr)
