#!/usr/bin/env python3
"""Resource step of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aar-files into target/aar/<name>/,
   and the classes of its classes.jar (and libs/*.jar) into target/classes, which is on the compile
   and test class path. (Maven resolves a system-scope jar when the build starts, before any step
   could unpack it, so the AARs' jars can't be Maven dependencies.)
2. Copies each AAR's res to target/aar-res/<name>/ with the mechanical rewrites that Debian's aapt 1
   needs (aapt2-only syntax, and API-31 names that Debian's API-29 framework-res lacks).
3. Runs aapt: R for com.qm.bitdata.pro and for every AAR package with resources (final ids), and the
   resource apk that Robolectric loads, named in com/android/tools/test_config.properties.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AAR_FILES = os.path.join(TARGET, 'aar-files')
AAR_DIR = os.path.join(TARGET, 'aar')
CLASSES = os.path.join(TARGET, 'classes')
AAR_RES = os.path.join(TARGET, 'aar-res')
R_DIR = os.path.join(TARGET, 'generated-sources', 'r')
APK = os.path.join(TARGET, 'resources.ap_')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
# R classes that the code reads from packages whose library is not in the build.
EXTRA_R_PACKAGES = ['com.just.agentweb']

NEWER_QUALIFIER = re.compile(r'-v(\d+)$')
ID_TAG = re.compile(r'<id(\s+name="[^"]*")\s*/>')
ANDROID_ATTR_FORMAT = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]*)"')
ANDROID_ATTR_FORMAT2 = re.compile(r'<attr\s+name="(android:[^"]*)"\s+format="[^"]*"')


def unpack():
    os.makedirs(AAR_DIR, exist_ok=True)
    for name in sorted(os.listdir(AAR_FILES)):
        if not name.endswith('.aar'):
            continue
        src = os.path.join(AAR_FILES, name)
        dest = os.path.join(AAR_DIR, name[:-4])
        stamp = os.path.join(CLASSES, 'META-INF', 'aar', name + '.unpacked')
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(src):
            continue
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(src) as z:
            z.extractall(dest)
            jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for jar in jars:
            with zipfile.ZipFile(os.path.join(dest, jar)) as z:
                # Kotlin finds top-level functions (e.g. enableEdgeToEdge) through META-INF/*.kotlin_module.
                z.extractall(CLASSES, [n for n in z.namelist()
                                       if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, 'w').close()


def rewrite(path, values):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    if values:
        text = ID_TAG.sub(r'<item type="id"\1/>', text)
        text = ANDROID_ATTR_FORMAT.sub(r'<attr name="\1"', text)
        text = ANDROID_ATTR_FORMAT2.sub(r'<attr name="\1"', text)
        # androidx.core: keep the styleable field ColorStateListItem_android_lStar under a plain attr.
        text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    else:
        text = text.replace('"@id/', '"@+id/')
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def library_res():
    """Returns [(package, res dir)] of the AARs with resources, rewritten for aapt 1."""
    shutil.rmtree(AAR_RES, ignore_errors=True)
    libs = []
    for name in sorted(os.listdir(AAR_DIR)):
        res = os.path.join(AAR_DIR, name, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        with open(os.path.join(AAR_DIR, name, 'AndroidManifest.xml'), encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        out = os.path.join(AAR_RES, name)
        for folder in os.listdir(res):
            m = NEWER_QUALIFIER.search(folder)
            if m and int(m.group(1)) > 29:
                continue
            shutil.copytree(os.path.join(res, folder), os.path.join(out, folder))
            for file in os.listdir(os.path.join(out, folder)):
                if file.endswith('.xml'):
                    rewrite(os.path.join(out, folder, file), folder.startswith('values'))
        libs.append((package, out))
    return libs


def main():
    unpack()
    libs = library_res()
    packages = []
    for package, _ in libs:
        if package not in packages:
            packages.append(package)
    packages += [p for p in EXTRA_R_PACKAGES if p not in packages]
    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-S', APP_RES]
    for _, res in libs:
        cmd += ['-S', res]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    cmd += ['-I', FRAMEWORK, '-J', R_DIR, '-F', APK, '--extra-packages', ':'.join(packages)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit(result.returncode)
    config = os.path.join(CLASSES, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % APK)
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_merged_assets=%s\n' % ASSETS)
        f.write('android_custom_package=com.qm.bitdata.pro\n')


if __name__ == '__main__':
    main()
