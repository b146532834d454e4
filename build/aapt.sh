#!/usr/bin/env bash
# Run by exec-maven-plugin: unpacks the AARs in target/aar into target/classes, runs Debian's aapt over
# src/main/res and the AARs' res (R classes + target/resources.ap_ for Robolectric), compiles the R classes.
set -euo pipefail
JDK=${1:-${JAVA_HOME:?pass java.home as \$1}}
FW=/usr/share/android-framework-res/framework-res.apk
T=$PWD/target
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/generated-sources/r"

x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JDK/bin/jar" xf "$1"); fi; }  # unzip is ~20x faster

res=() pkgs=(com.test.rommatch)
for aar in "$T"/aar/*.aar; do
  d=$T/aar/x/$(basename "$aar" .aar)
  mkdir -p "$d" && x "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then x "$j" "$T/classes"; fi; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt2-style <id name="x"/> (lifecycle, savedstate) is unknown to aapt v1
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id #<item type="id" #g; s#</id>#</item>#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF"

aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$FW" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

"$JDK/bin/javac" -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)
