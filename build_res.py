#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AARs' classes into target/classes, links the app's
resources with theirs through Debian's aapt 1 (R classes and the resource APK) and writes Robolectric's test
config. Three rewrites of the AAR res make them readable to aapt 1."""
import glob, io, os, re, shutil, subprocess, xml.etree.ElementTree as ET, zipfile

os.chdir(os.path.dirname(os.path.abspath(__file__)))
T = "target"
res_dirs, packages = ["src/main/res"], ["com.rallalio.mylibrary"]
for aar in sorted(glob.glob(T + "/aar/*.aar")):
    zf = zipfile.ZipFile(aar)
    names = zf.namelist()
    if "classes.jar" in names:
        zipfile.ZipFile(io.BytesIO(zf.read("classes.jar"))).extractall(T + "/classes")
    res = T + "/aar-res/" + os.path.basename(aar)[:-4]
    shutil.rmtree(res, ignore_errors=True)
    for name in names:
        if not name.startswith("res/") or name.endswith("/"):
            continue
        data = zf.read(name)
        if name.endswith(".xml") and "/values" in name:
            text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', data.decode("utf-8"))
            data = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', text).encode("utf-8")
        elif name.endswith(".xml") and "/layout" in name:
            data = data.replace(b'"@id/', b'"@+id/')
        os.makedirs(os.path.dirname(res + name[3:]), exist_ok=True)
        with open(res + name[3:], "wb") as f:
            f.write(data)
    if os.path.isdir(res):
        res_dirs.append(res)
        package = ET.fromstring(zf.read("AndroidManifest.xml")).get("package")
        if package != "androidx.cardview":  # its R is committed as it is
            packages.append(package)
os.makedirs(T + "/generated-sources/r", exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
       "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", T + "/generated-sources/r",
       "-F", T + "/resources.ap_", "--extra-packages", ":".join(packages)]
for res in res_dirs:
    cmd += ["-S", res]
subprocess.run(cmd, check=True)
with zipfile.ZipFile(T + "/resources.ap_", "a") as apk:  # aapt 1 refuses the templates' Chinese file names
    for path in sorted(glob.glob("src/main/assets/**/*", recursive=True)):
        apk.write(path, "assets/" + os.path.relpath(path, "src/main/assets"))
config = T + "/test-classes/com/android/tools"
os.makedirs(config, exist_ok=True)
here = os.getcwd()
with open(config + "/test_config.properties", "w") as f:
    f.write("android_resource_apk=%s/%s/resources.ap_\nandroid_merged_assets=%s/src/main/assets\n"
            "android_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_custom_package=com.rallalio.biaoge\n"
            % (here, T, here, here))
