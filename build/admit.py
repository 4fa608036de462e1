#!/usr/bin/env python3
"""Rewrites build/excluded.txt: the files of src/main/java that do not compile yet, and those kept out.

Compiles src/main/java (Kotlin with kotlinc, then Java with javac, against the build's class path)
again and again, each time leaving out the files that had errors, until what is left compiles.
Run after `mvn -q -B generate-sources` (which prepares R and the AAR classes):
    python3 build/admit.py            -> writes build/excluded.txt
"""
import glob, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
W = 'target/admit'
KV = re.search(r'<kotlin.version>(.*)</kotlin.version>', open('pom.xml').read()).group(1)


def classpath():
    os.makedirs(W, exist_ok=True)
    cp_file = os.path.join(W, 'cp.txt')
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file,
                    '-Dmdep.includeScope=compile'], check=True)
    aars = os.path.join(W, 'aar-classes')
    if not os.path.isdir(aars):
        # the AAR classes that prepare.py unpacked into target/classes, before any of ours land there
        shutil.copytree('target/classes', aars)
    return open(cp_file).read().strip() + ':' + aars


def kotlinc():
    kc = os.path.join(W, 'kotlinc')
    if not glob.glob(os.path.join(kc, 'kotlin-compiler-embeddable-*.jar')):
        os.makedirs(kc, exist_ok=True)
        open(os.path.join(kc, 'pom.xml'), 'w').write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>r</groupId>'
            '<artifactId>r</artifactId><version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId>'
            '<artifactId>kotlin-compiler-embeddable</artifactId><version>%s</version></dependency></dependencies></project>' % KV)
        subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(kc, 'pom.xml'), 'dependency:copy-dependencies',
                        '-DoutputDirectory=' + os.path.abspath(kc)], check=True)
    return ':'.join(glob.glob(os.path.join(kc, '*.jar')))


def sources():
    found = []
    for dirpath, _, files in os.walk('src/main/java'):
        found += [os.path.join(dirpath, f) for f in files if f.endswith(('.java', '.kt'))]
    return sorted(found)


def stage(files):
    d = os.path.join(W, 'src')
    shutil.rmtree(d, ignore_errors=True)
    for f in files:
        dest = os.path.join(d, os.path.relpath(f, 'src/main/java'))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.link(f, dest) if os.stat(f).st_dev == os.stat(W).st_dev else shutil.copy(f, dest)
    return d


def failing(log, pattern, staged):
    bad = set()
    for m in re.finditer(pattern, log, re.M):
        path = os.path.relpath(m.group(1))
        if path.startswith(staged):
            bad.add(os.path.join('src/main/java', os.path.relpath(path, staged)))
    return bad


def main():
    cp = classpath()
    kcp = kotlinc()
    extra = ['target/generated-sources/r'] + [d for d in ['stubs/java'] if os.path.isdir(d)]
    every = sources()
    # files kept out on purpose carry their reason after the path; they stay out
    kept = {}
    if os.path.exists('build/excluded.txt'):
        for line in open('build/excluded.txt'):
            path, _, why = line.rstrip('\n').partition('\t')
            if why and not path.startswith('#'):
                kept[path] = why
    out = set(p for p in kept if os.path.exists(p))
    while True:
        included = [f for f in every if f not in out]
        staged = stage(included)
        kt = [os.path.join(staged, os.path.relpath(f, 'src/main/java')) for f in included if f.endswith('.kt')]
        kout = os.path.join(W, 'kout')
        shutil.rmtree(kout, ignore_errors=True)
        os.makedirs(kout)
        if kt:
            p = subprocess.run(['java', '-Xmx8g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-reflect',
                                '-no-stdlib', '-jvm-target', '17', '-Xnullability-annotations=@android.annotation:ignore', '-d', kout, '-cp', cp] + kt + [staged] + extra,
                               capture_output=True, text=True)
            bad = failing(p.stdout + p.stderr, r'^(\S+?\.kt):\d+:\d+: error: ', staged)
            if p.returncode and not bad:
                sys.exit(p.stdout + p.stderr)
            if bad:
                print('kotlin: %d files out' % len(bad), flush=True)
                out |= bad
                continue
        java = [os.path.join(staged, os.path.relpath(f, 'src/main/java')) for f in included if f.endswith('.java')]
        for d in extra:
            for dirpath, _, files in os.walk(d):
                java += [os.path.join(dirpath, f) for f in files if f.endswith('.java')]
        argfile = os.path.join(W, 'java.txt')
        open(argfile, 'w').write('\n'.join(java))
        jout = os.path.join(W, 'jout')
        shutil.rmtree(jout, ignore_errors=True)
        try:
            p = subprocess.run(['javac', '-J-Xmx8g', '-verbose', '-d', jout, '-proc:none', '-nowarn', '-Xmaxerrs', '1000000',
                                '-encoding', 'UTF-8', '-cp', cp + ':' + kout, '@' + argfile],
                               capture_output=True, text=True, timeout=420)
        except subprocess.TimeoutExpired as e:
            # javac's error recovery can take hours on deeply nested calls to missing methods:
            # the class it was checking stays out
            log = ''.join(x if isinstance(x, str) else x.decode(errors='replace') for x in (e.stdout or b'', e.stderr or b''))
            name = re.findall(r'^\[checking ([\w.$]+)\]', log, re.M)[-1]
            path = os.path.join('src/main/java', *name.split('.')) + '.java'
            print('java: %s takes too long, out' % path, flush=True)
            out.add(path)
            continue
        bad = failing(p.stdout + p.stderr, r'^(\S+?\.java):\d+: error: ', staged)
        if p.returncode and not bad:
            sys.exit(p.stdout + p.stderr)
        if not bad:
            break
        print('java: %d files out' % len(bad), flush=True)
        out |= bad
    with open('build/excluded.txt', 'w') as f:
        f.write('# Files of src/main/java that are not in the build yet (written by build/admit.py; only shrinks)\n')
        f.write('# A path with a reason after a tab stays out on purpose (README, "Files kept out")\n')
        f.write(''.join(p + ('\t' + kept[p] if p in kept else '') + '\n' for p in sorted(out)))
    print('%d of %d files in, %d out' % (len(every) - len(out), len(every), len(out)))


if __name__ == '__main__':
    main()
