#!/usr/bin/env python3
"""Prepares the Android side of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars/<scope>/: its classes.jar and
   libs/*.jar into target/classes (test scope: target/test-classes), its res/ into target/aar-res/.
2. Mends the AARs' resources for Debian's aapt (v1, framework-res.apk of API 29), links them with
   src/main/res into target/resources.apk, and writes the R classes (the app's package with every
   symbol, each AAR's package with the names of its own R.txt) to target/generated-sources/r.
3. Writes Robolectric's test_config.properties.
4. Copies src/main/java less the files named in build/excluded.txt to target/included-sources.
"""
import os, re, shutil, subprocess, sys, zipfile, glob

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'net.syronix.metatrader5'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
LSTAR = 0x01010647


def run(*cmd, **kw):
    return subprocess.run(cmd, check=True, capture_output=True, text=True, **kw).stdout


def unpack_aars():
    aars = []
    for scope_dir in sorted(glob.glob(os.path.join(T, 'aars', '*'))):
        scope = os.path.basename(scope_dir)
        dest = os.path.join(T, 'test-classes' if scope == 'test' else 'classes')
        for aar in sorted(glob.glob(os.path.join(scope_dir, '*.aar'))):
            name = os.path.basename(aar)[:-4]
            res_dir = os.path.join(T, 'aar-res', name)
            stamp = os.path.join(T, 'aar-res', name + '.unpacked')
            if not os.path.exists(stamp) or not os.path.exists(dest):
                shutil.rmtree(res_dir, ignore_errors=True)
                os.makedirs(res_dir, exist_ok=True)
                with zipfile.ZipFile(aar) as z:
                    for entry in z.namelist():
                        if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                            jar = os.path.join(res_dir, os.path.basename(entry))
                            with open(jar, 'wb') as f:
                                f.write(z.read(entry))
                            with zipfile.ZipFile(jar) as j:
                                for member in j.namelist():
                                    if not member.endswith('/') and (not member.startswith('META-INF/') or member.endswith('.kotlin_module')):
                                        j.extract(member, dest)
                            os.remove(jar)
                        elif entry.startswith('res/') and not entry.endswith('/') or entry in ('R.txt', 'AndroidManifest.xml'):
                            z.extract(entry, res_dir)
                open(stamp, 'w').close()
            if scope != 'test':
                aars.append((name, res_dir))
    return aars


def framework_public():
    """type/name of every public resource of the framework that aapt links against."""
    out = run('aapt', 'dump', 'resources', FRAMEWORK)
    return set(re.findall(r'spec resource 0x\w+ android:(\w+/\w+): flags=0x40000000', out))


VERSIONED = re.compile(r'-v(\d+)(?=-|$)')
ANDROID_ATTR = re.compile(r'\s+android:(\w+)="[^"]*"')
FRAMEWORK_REF = re.compile(r'[@?]android:(?:(\w+)/)?(\w+)')


def mend_resources(res_dir, public, macros):
    """Rewrites one AAR's res/ so that aapt v1 with framework-res of API 29 takes it."""
    res = os.path.join(res_dir, 'res')
    if not os.path.isdir(res):
        return None
    for d in os.listdir(res):
        m = VERSIONED.search(d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))

    def known(kind, name):
        return '%s/%s' % (kind or 'attr', name) in public

    for d in os.listdir(res):
        values = d.startswith('values')
        for fn in glob.glob(os.path.join(res, d, '*.xml')):
            text = open(fn, encoding='utf-8').read()
            text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
            if values:
                text = re.sub(r'<macro name="\w+">[^<]*</macro>\s*', '', text)
                text = re.sub(r'<id name="(\w+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="(\w+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="(\w+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                # framework attrs may only be referenced in a styleable, and only those that API 29 has
                text = re.sub(r'<attr\s+(?:format="[^"]*"\s+)?name="android:(\w+)"(?:\s+format="[^"]*")?\s*(/?)>',
                              r'<attr name="android:\1"\2>', text)
                text = re.sub(r'<attr name="android:(\w+)"\s*/>\s*',
                              lambda m: m.group(0) if known('attr', m.group(1)) else '', text)
                text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>\s*',
                              lambda m: m.group(0) if known('attr', m.group(1)) else '', text)
                text = re.sub(r'<item name="[\w:]+"[^>]*>\s*([@?]android:[\w/]+)\s*</item>\s*',
                              lambda m: m.group(0) if all(known(k, n) for k, n in FRAMEWORK_REF.findall(m.group(1)))
                              else '', text)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
                text = ANDROID_ATTR.sub(lambda m: m.group(0) if known('attr', m.group(1)) else '', text)
                text = re.sub(r'\s+\w+="[@?]android:[\w/]+"',
                              lambda m: m.group(0) if all(known(k, n) for k, n in FRAMEWORK_REF.findall(m.group(0)))
                              else '', text)
            open(fn, 'w', encoding='utf-8').write(text)
    return res


def collect_macros(aars):
    macros = {}
    for _, res_dir in aars:
        for fn in glob.glob(os.path.join(res_dir, 'res', 'values*', '*.xml')):
            for name, value in re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(fn, encoding='utf-8').read()):
                macros[name] = value.strip()
    for name, value in list(macros.items()):
        while value.startswith('@macro/'):
            value = macros[value[7:]]
        macros[name] = value
    return macros


def parse_rtxt(path):
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def styleable_with_lstar(symbols):
    """aapt of API 29 drops android:lStar from styleables; androidx.core reads it: put it back."""
    for (kind, name), (jtype, value) in list(symbols.items()):
        if kind != 'styleable' or jtype != 'int[]':
            continue
        wanted = name + '_android_lStar'
        lib_wants = wanted in LSTAR_WANTED
        if not lib_wants:
            continue
        ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', value)]
        pos = sum(1 for i in ids if i < LSTAR)
        ids.insert(pos, LSTAR)
        symbols[(kind, name)] = (jtype, '{ ' + ', '.join('0x%08x' % i for i in ids) + ' }')
        prefix = name + '_'
        for (k2, n2), (t2, v2) in list(symbols.items()):
            if k2 == 'styleable' and t2 == 'int' and n2.startswith(prefix) and int(v2) >= pos:
                symbols[(k2, n2)] = (t2, str(int(v2) + 1))
        symbols[('styleable', wanted)] = ('int', str(pos))


LSTAR_WANTED = set()


def write_r(package, names, symbols, out_dir):
    lines = ['/* Written by build/prepare.py from aapt\'s R.txt. */', 'package %s;' % package, '',
             'public final class R {']
    kinds = sorted({k for k, _ in names})
    for kind in kinds:
        lines.append('  public static final class %s {' % kind)
        for k, name in sorted(n for n in names if n[0] == kind):
            jtype, value = symbols.get((k, name), ('int[]' if kind == 'styleable' and (k, name) in ARRAYS else 'int', None))
            if value is None:
                value = '{}' if jtype == 'int[]' else '0'
            lines.append('    public static final %s %s = %s;' % (jtype, name, value))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(lines) + '\n')


ARRAYS = set()


NAVIGATION = []


def app_res():
    """src/main/res as aapt v1 takes it: it has no navigation type, so graphs are linked as xml."""
    dest = os.path.join(T, 'app-res')
    shutil.rmtree(dest, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, 'src/main/res'), dest)
    nav = os.path.join(dest, 'navigation')
    if os.path.isdir(nav):
        os.makedirs(os.path.join(dest, 'xml'), exist_ok=True)
        for fn in os.listdir(nav):
            NAVIGATION.append(fn[:-4])
            os.rename(os.path.join(nav, fn), os.path.join(dest, 'xml', fn))
        os.rmdir(nav)
    return dest


def link(aars):
    public = framework_public()
    macros = collect_macros(aars)
    res_dirs, packages = [], []
    for name, res_dir in aars:
        stamp = os.path.join(res_dir, '.mended')
        res = os.path.join(res_dir, 'res') if os.path.exists(stamp) else mend_resources(res_dir, public, macros)
        open(stamp, 'w').close()
        res = res if res and os.path.isdir(res) else None
        manifest = os.path.join(res_dir, 'AndroidManifest.xml')
        rtxt = os.path.join(res_dir, 'R.txt')
        if os.path.exists(manifest) and os.path.exists(rtxt) and os.path.getsize(rtxt):
            package = re.search(r'package="([\w.]+)"', open(manifest, encoding='utf-8').read()).group(1)
            packages.append((package, rtxt))
        if res and os.listdir(res):
            res_dirs.append(res)
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
           '-I', FRAMEWORK, '-F', os.path.join(T, 'resources.apk'), '-J', gen,
           '--output-text-symbols', T, '-S', app_res()]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for res in res_dirs:
        cmd += ['-S', res]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.stderr.write(p.stdout + p.stderr)
        sys.exit('aapt failed')
    # aapt's own R.java is replaced by ours (app + each library package)
    shutil.rmtree(gen)
    os.makedirs(gen)
    symbols = parse_rtxt(os.path.join(T, 'R.txt'))
    for package, rtxt in packages:
        for (kind, name), (jtype, _) in parse_rtxt(rtxt).items():
            if kind == 'styleable' and name.endswith('_android_lStar'):
                LSTAR_WANTED.add(name)
    styleable_with_lstar(symbols)
    for name in NAVIGATION:
        symbols[('navigation', name)] = symbols[('xml', name)]
    write_r(APP_PACKAGE, set(symbols), symbols, gen)
    done = {APP_PACKAGE}
    for package, rtxt in packages:
        lib = parse_rtxt(rtxt)
        for key, (jtype, _) in lib.items():
            if jtype == 'int[]':
                ARRAYS.add(key)
        if package in done:
            continue
        done.add(package)
        write_r(package, set(lib), symbols, gen)


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.apk'))
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def included_sources():
    excluded = set()
    listing = os.path.join(ROOT, 'build', 'excluded.txt')
    if os.path.exists(listing):
        excluded = {l.split('\t')[0].strip() for l in open(listing) if l.strip() and not l.startswith('#')}
    src = os.path.join(ROOT, 'src', 'main', 'java')
    dest = os.path.join(T, 'included-sources')
    wanted = set()
    for dirpath, _, files in os.walk(src):
        for fn in files:
            path = os.path.relpath(os.path.join(dirpath, fn), ROOT)
            if path not in excluded and fn.endswith(('.java', '.kt')):
                wanted.add(os.path.relpath(path, 'src/main/java'))
    for dirpath, _, files in os.walk(dest):
        for fn in files:
            rel = os.path.relpath(os.path.join(dirpath, fn), dest)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, fn))
    for rel in wanted:
        a, b = os.path.join(src, rel), os.path.join(dest, rel)
        if not os.path.exists(b) or os.path.getmtime(a) > os.path.getmtime(b) or os.path.getsize(a) != os.path.getsize(b):
            os.makedirs(os.path.dirname(b), exist_ok=True)
            shutil.copy2(a, b)


if __name__ == '__main__':
    link(unpack_aars())
    test_config()
    included_sources()
