#!/bin/bash
# 1) explode every AAR copied by maven-dependency-plugin into its own directory
# 2) compile app res + all AAR res with aapt v1 into a resource apk + R.java for
#    the app package and every library package (--extra-packages), with the app's assets.
# usage: aapt.sh <basedir> <aar-files-dir> <aars-dir> <out-dir>
set -euo pipefail
BASEDIR="$1"; AARFILES="$2"; AARS="$3"; OUT="$4"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
JAR="${JDK_JAR:-jar}"

for sub in main test; do
  [ -d "$AARFILES/$sub" ] || continue
  for f in "$AARFILES/$sub"/*.aar; do
    name=$(basename "$f" .aar)
    dest="$AARS/$sub/$name"
    rm -rf "$dest"; mkdir -p "$dest"
    (cd "$dest" && "$JAR" xf "$f")
  done
done

RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
for d in "$AARS"/main/*/; do
  d="${d%/}"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")

rm -rf "$OUT/r"; mkdir -p "$OUT/r"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  "${ASSETS[@]}" \
  -J "$OUT/r" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
