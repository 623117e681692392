#!/usr/bin/env bash
# Android steps that Maven has no plugin for here: unpack the AARs that the pom copied into
# target/android/aar-main and aar-test, merge their classes into one jar each for the class path,
# and run Debian's aapt over the app's res/ and the AARs' res/ to make the R classes and the
# resource apk that Robolectric loads (target/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
base=$1 out=$2
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $framework ] || { echo "android.sh: apt-get install aapt android-framework-res" >&2; exit 1; }

merge() { # merge <aar dir> <jar>: every AAR's classes.jar and libs/*.jar into one jar, first copy wins
  local dir=$1 jar=$2
  [ -f "$jar" ] && [ -z "$(find "$dir" -newer "$jar" -name '*.aar')" ] && return
  python3 - "$dir" "$jar" "$out/res-src" <<'PY'
import sys, zipfile, os, re
src, dest, resdir = sys.argv[1:]
seen = set()
with zipfile.ZipFile(dest + ".tmp", "w", zipfile.ZIP_DEFLATED) as z:
    for aar in sorted(os.listdir(src)):
        name = aar[:-4]
        with zipfile.ZipFile(os.path.join(src, aar)) as a:
            for entry in a.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    import io
                    with zipfile.ZipFile(io.BytesIO(a.read(entry))) as c:
                        for n in c.namelist():
                            if n.endswith("/") or n in seen or n.startswith("META-INF/") and n.endswith((".SF", ".RSA", ".DSA")):
                                continue
                            seen.add(n); z.writestr(n, c.read(n))
                elif (entry.startswith("res/") and not entry.endswith("/")) or entry in ("R.txt", "AndroidManifest.xml"):
                    path = os.path.join(resdir, name, entry)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    data = a.read(entry)
                    if entry.startswith("res/values") and entry.endswith(".xml"):
                        text = data.decode("utf-8")
                        # aapt v1 wants the long form of ids and knows no attribute newer than API 29
                        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                        text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
                        data = text.encode("utf-8")
                    with open(path, "wb") as f:
                        f.write(data)
os.replace(dest + ".tmp", dest)
PY
}
mkdir -p "$out/res-src"
merge "$out/aar-main" "$out/aar-main.jar"
merge "$out/aar-test" "$out/aar-test.jar"

# aapt: the app's res first, then each AAR's res; an R class for the app and for every AAR package with resources
res_args=() packages=()
for d in "$out"/res-src/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$out/r"; mkdir -p "$out/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.renrotro.stockaid$' | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I $framework --extra-packages "$extra" -J "$out/r" -F "$out/resources.ap_"

config="$base/target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.renrotro.stockaid
PROPS
