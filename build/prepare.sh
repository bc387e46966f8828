#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs of the class path, links src/main/res with the
# libraries' res through Debian's aapt, compiles the generated R classes, writes Robolectric's test config and
# copies the staged sources (build/staged/*.txt) to target/staged.
# usage: build/prepare.sh <target dir> <local Maven repository>
set -euo pipefail
T=$1; REPO=$2; B=$(pwd)
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  S=""; [ "$(id -u)" = 0 ] || S=sudo
  $S apt-get install -y -q aapt android-framework-res >/dev/null || { $S apt-get update -q >/dev/null && $S apt-get install -y -q aapt android-framework-res >/dev/null; }
fi
mkdir -p "$T/aar" "$T/aar-res" "$T/classes" "$T/test-classes/com/android/tools"

# 1. AARs: classes.jar (and libs/*.jar) into target/classes; res/ patched for aapt v1 (shared/deps.md rules R1-R6).
RES=(); PKGS=()
AARS=$(grep -o '<groupId>[^<]*</groupId><artifactId>[^<]*</artifactId><version>[^<]*</version><type>aar</type>\(<scope>test\)\?' pom.xml |
  sed -E 's#<groupId>([^<]*)</groupId><artifactId>([^<]*)</artifactId><version>([^<]*)</version><type>aar</type>(<scope>)?(test)?#\1 \2 \3 \5#')
while read -r g a v scope; do
  f="$REPO/${g//.//}/$a/$v/$a-$v.aar"; C="$T/classes"; [ "$scope" = test ] && C="$T/test-classes"
  n=$(basename "$f" .aar); D="$T/aar/$n"
  if [ ! -f "$D/.done" ]; then
    rm -rf "$D"; mkdir -p "$D"; unzip -q -o "$f" -d "$D"
    for j in "$D"/classes.jar "$D"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$C" || [ $? -le 1 ]; done
    if [ -d "$D/res" ] && [ -n "$(ls -A "$D/res")" ]; then
      R="$T/aar-res/$n"; rm -rf "$R"; cp -r "$D/res" "$R"
      find "$R" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
      find "$R" -path '*/color*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's# android:lStar="[^"]*"##g'
      find "$R" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
      find "$R" -mindepth 1 -maxdepth 1 -type d | { grep -E -- '-v(3[0-9]|[4-9][0-9])(-|$)' || true; } | xargs -r rm -rf
    fi
    touch "$D/.done"
  fi
  if [ -d "$T/aar-res/$n" ]; then
    RES+=("$n"); PKGS+=("$(grep -o 'package="[^"]*"' "$D/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done <<< "$AARS"

# 2. aapt: app res first, then the libraries, dependents before their dependencies; src/main/assets (the fonts) go in too.
rank() { case "$1" in material-*) echo 0;; media3-ui-*|exoplayer-*|draglistview-*) echo 1;; appcompat-[0-9]*) echo 2;;
  appcompat-resources-*) echo 3;; core-[0-9]*|core-ktx-*) echo 8;; *) echo 5;; esac; }
ORDER=$(for i in "${!RES[@]}"; do echo "$(rank "${RES[$i]}") $i"; done | sort -n -s -k1,1 | awk '{print $2}')
SARGS=(-S src/main/res); [ -d stubs/libs/res ] && SARGS+=(-S stubs/libs/res); [ -d src/main/assets ] && SARGS+=(-A src/main/assets)
XP=($(cat build/r-packages.txt 2>/dev/null | grep -v '^#' || true))
for i in $ORDER; do SARGS+=(-S "$T/aar-res/${RES[$i]}"); XP+=("${PKGS[$i]}"); done
XPS=$(printf '%s\n' "${XP[@]}" | sort -u | paste -sd:)
STAMP=$( (echo "$XPS"; echo "$AARS"; find src/main/res src/main/assets src/main/AndroidManifest.xml stubs/libs/res build/prepare.sh -type f -printf '%p %T@ %s\n' 2>/dev/null | sort || true) | md5sum | cut -d' ' -f1)
if [ "$(cat "$T/res.stamp" 2>/dev/null)" != "$STAMP" ]; then
  rm -rf "$T/generated-r"; mkdir -p "$T/generated-r"
  aapt package -f -m --non-constant-id --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${SARGS[@]}" \
    --extra-packages "$XPS" -I $FW -J "$T/generated-r" -F "$T/resources.ap_"
  find "$T/generated-r" -name R.java > "$T/r-sources.txt"
  javac -J-Xmx2g -nowarn -encoding UTF-8 -d "$T/classes" @"$T/r-sources.txt"
  echo "$STAMP" > "$T/res.stamp"
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=link.zamin.balonet
P

# 3. Staged sources: each line of build/staged/*.txt is a path or glob under src/main/java; "-glob" takes files out.
#    "~glob" takes files out until the whole tree compiles (they wait on it). STAGE_ALL=1 stages every source but those the
#    "-" lines take out (to see the whole tree's compiler errors).
rm -rf "$T/staged"; mkdir -p "$T/staged"
( cd src/main/java; shopt -s globstar nullglob
  declare -A keep=()
  F=("$B"/build/staged/*.txt); set -f; L=$(cat "${F[@]}" | sed -e 's/#.*//' | tr -d '\r'); set +f
  [ "${STAGE_ALL:-}" = 1 ] && L=$(printf '**/*.java\n**/*.kt\n'; grep '^-' <<< "$L" || true)
  L=$(sed 's/^~/-/' <<< "$L")
  while read -r l; do [ -n "$l" ] || continue
    if [[ $l == -* ]]; then for f in ${l#-}; do [ -f "$f" ] && unset "keep[$f]"; done
    else for f in $l; do [ -f "$f" ] && keep[$f]=1; done; fi
  done <<< "$L"
  for f in "${!keep[@]}"; do printf "%s\0" "$f"; done | xargs -0 -r cp --parents -l -t "$T/staged" )
echo "staged $(find "$T/staged" -type f | wc -l) sources"
