#!/usr/bin/env python3
"""Writes res/values/public.xml into a generated res folder: the ids that the first commit's R files give
(src/main/java/**/R.java and their pieces R.N.java) for each resource that the res folders define, so that
aapt 1 keeps those values. attr and anim are left to aapt (it puts attr first). An id that a layout makes
with @+id also gets an <item type="id"> here, which aapt 1 needs before it takes a public id.
Usage: public_ids.py SRC_DIR OUT_RES_DIR RES_DIR..."""
import os, re, sys

TYPES = {'ViewId': 'id', 'ViewIds': 'id', 'id_': 'id'}
SKIP = {'attr', 'anim', 'styleable'}
src, out, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]

given = {}   # (type, name) -> id
taken = set()
r_files = []
for d, _, fs in os.walk(src):
    for f in fs:
        if re.fullmatch(r'R(\.\d+)?\.java', f):
            r_files.append(os.path.join(d, f))
# the app's own R first: its values win where two files differ
r_files.sort(key=lambda p: (not p.startswith(os.path.join(src, 'com/normelix/gartalor/')), p))
for path in r_files:
    kind = None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = TYPES.get(m.group(1), m.group(1))
            continue
        m = re.search(r'static final int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
        if m and kind and kind not in SKIP:
            value = int(m.group(2), 0)
            key = (kind, m.group(1))
            if key not in given and value not in taken and value >> 24 == 0x7f:
                given[key] = value
                taken.add(value)

VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'integer': 'integer', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'plurals': 'plurals', 'fraction': 'fraction', 'drawable': 'drawable'}
defined, layout_ids = set(), set()
for res in res_dirs:
    if not os.path.isdir(res):
        continue
    for folder in os.listdir(res):
        kind = folder.split('-')[0]
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            if kind == 'values':
                text = open(path, encoding='utf-8', errors='replace').read()
                for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                    if tag == 'item':
                        continue
                    if tag in VALUE_TAGS:
                        defined.add((VALUE_TAGS[tag], name.replace('.', '_')))
                for typ, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text) + \
                        [(t, n) for n, t in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', text)]:
                    defined.add((typ, name))
            else:
                defined.add((kind, f.split('.')[0]))
                if f.endswith('.xml'):
                    text = open(path, encoding='utf-8', errors='replace').read()
                    layout_ids.update(re.findall(r'"@\+id/(\w+)"', text))
defined.update(('id', n) for n in layout_ids)

os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(given.items(), key=lambda kv: kv[1]):
        if (kind, name) in defined:
            if kind == 'id':
                f.write(f'    <item type="id" name="{name}"/>\n')
            f.write(f'    <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
    f.write('</resources>\n')
