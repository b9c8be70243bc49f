#!/bin/sh
# Run by exec-maven-plugin (generate-sources) from ${project.basedir}.
# Input: target/aars-{main,test}.txt = ':'-separated resolved .aar paths
#        (maven-dependency-plugin build-classpath, includeTypes=aar).
# 1) unzip each AAR to target/aar/<name>/ and extract its classes.jar (+ libs/*.jar)
#    into target/classes (test-only AARs into target/test-classes) so that
#    kotlinc, javac and surefire see the classes;
# 2) run aapt v1 once over app res + every AAR res dir -> resource apk
#    (target/resources.ap_) + R.java for the app and every AAR package.
set -eu
B=$(pwd)
T="$B/target"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
rm -rf "$T/aar"

x() { # unzip $1 into dir $2
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

MAIN=$(tr ':' ' ' < "$T/aars-main.txt")
RES="" PKGS=""
for a in $MAIN; do
  d="$T/aar/$(basename "$a" .aar)"
  mkdir -p "$d" && x "$a" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$T/classes"; done
  [ -d "$d/res" ] || continue
  # aapt v1 does not know the short <id name="x"/> form newer AGP writes into AARs
  find "$d/res" -path '*/values*/*.xml' \
    -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  PKGS="${PKGS:+$PKGS:}$p"
done
for a in $(tr ':' ' ' < "$T/aars-test.txt"); do   # test-only AARs (e.g. androidx.test:monitor)
  case " $MAIN " in *" $a "*) continue ;; esac
  d="$T/aar/test/$(basename "$a" .aar)"
  mkdir -p "$d" && x "$a" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$T/test-classes"; done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# the ad SDK's own R, which its files import besides the app's
PKGS="$PKGS:com.lenovo.sdk"

# -S order = Maven classpath order; first -S wins on conflicts (app res first).
# Final ids (no --non-constant-id): Java switch statements on R.id need constants.
# shellcheck disable=SC2086
exec aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" $RES \
  -I "$FRAMEWORK" \
  --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
