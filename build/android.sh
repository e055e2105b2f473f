#!/usr/bin/env bash
# Called by maven-antrun-plugin at generate-sources.
#  1. unpack every AAR copied by maven-dependency-plugin into target/aar/<group.artifact>/
#  2. classes.jar (+ libs/*.jar) of main AARs -> target/classes, of test-only AARs -> target/test-classes
#  3. aapt: R.java for the app package + extra packages + every AAR package (shared ids),
#     and target/resources.ap_ (manifest + resources.arsc + compiled res + assets) for Robolectric
# usage: android.sh <target-dir> <framework-res.apk> <extra:packages>
set -euo pipefail
target=$(cd "$1" && pwd); framework=$2; extra=${3:-}
aar=$target/aar; gen=$target/generated-sources/r
rm -rf "$aar" "$gen"; mkdir -p "$aar" "$gen" "$target/classes" "$target/test-classes"

extract_jars() { # $1 = unpacked aar dir, $2 = classes dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$2" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
  done
}

args=(-S src/main/res)
pkgs=()
[ -n "$extra" ] && pkgs+=("$extra")
for f in "$target"/aar-files/all/*.aar; do
  name=$(basename "$f" .aar)
  d=$aar/$name; mkdir -p "$d"; (cd "$d" && jar xf "$f")
  if [ -f "$target/aar-files/main/$(basename "$f")" ]; then
    extract_jars "$d" "$target/classes"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 does not know aapt2's <id name="x"/> shorthand
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      args+=(-S "$d/res")
    fi
  else
    extract_jars "$d" "$target/test-classes"
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra_all=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${args[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$extra_all" -F "$target/resources.ap_"
echo "android.sh: R.java for the manifest package + $(echo "$extra_all" | tr : "\n" | wc -l) extra packages; resource apk $target/resources.ap_"
