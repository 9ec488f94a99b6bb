#!/bin/sh
# Run by exec-maven-plugin (phase generate-sources) in the project directory.
# Reads target/aar-main.txt and target/aar-test.txt (colon-separated AAR paths
# written by dependency:build-classpath, in Maven's resolution order), then
#  1. unzips every AAR into target/aar/NN-artifact-version/
#  2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, or for
#     test-only AARs (androidx.test:monitor, ...) into target/test-classes,
#     which are on javac's and surefire's class paths
#  3. aapt2 compile: each AAR's res/ and the app's res/ -> target/flat/*.zip
#  4. aapt2 link: all of them as overlays, where the last one wins (the AARs in
#     reverse Maven order, so dependents beat their dependencies, then the app)
#     -> target/app-res.apk and R.java (the app's R + one R per library package).
#     src/main/res/values/public.xml pins the ids the code uses as numbers.
set -eu
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
need="apt-get install -y aapt android-framework-res unzip"
command -v "$AAPT2" >/dev/null || { echo "android-res.sh: $AAPT2 not found ($need)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found ($need)" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-res.sh: $FW not found ($need)" >&2; exit 1; }

rm -rf "$T/aar" "$T/flat" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/flat" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

RES=""    # -R lib.zip ...  (reverse Maven order: for aapt2 the last -R wins)
PKGS=""   # packages of the AARs with resources: each gets an R class
i=0
unpack() { # $1: list file, $2: where the classes go
  [ -s "$1" ] || return 0
  for f in $(tr ':' ' ' < "$1"); do
    i=$((i + 1))
    n="$(printf %02d $i)-$(basename "$f" .aar)"
    d="$T/aar/$n"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      "$AAPT2" compile --dir "$d/res" -o "$T/flat/$n.zip"
      RES="-R $T/flat/$n.zip $RES"
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      PKGS="$PKGS${PKGS:+:}$p"
    fi
  done
}
unpack "$T/aar-main.txt" "$T/classes"
unpack "$T/aar-test.txt" "$T/test-classes"

"$AAPT2" compile --dir src/main/res -o "$T/flat/app.zip"
ASSETS=""
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi

# shellcheck disable=SC2086
"$AAPT2" link --auto-add-overlay \
  --manifest src/main/AndroidManifest.xml \
  -I "$FW" \
  $RES -R "$T/flat/app.zip" $ASSETS \
  ${PKGS:+--extra-packages "$PKGS"} \
  --java "$T/generated-sources/r" \
  -o "$T/app-res.apk"
# aapt2 link exits 0 even if two types are pinned to one type id; the table it
# writes is then unreadable, which dump detects
"$AAPT2" dump resources "$T/app-res.apk" >/dev/null
echo "android-res.sh: $i AARs; R classes for the app and $PKGS"
