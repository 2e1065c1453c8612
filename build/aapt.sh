#!/usr/bin/env bash
# Unpacks the AARs Maven resolved, puts their classes on the class paths, pins the view and
# drawable ids of R$id.java / R$drawable.java through public.xml, links all resources with aapt
# and writes R for the app and for each library package.
# Usage: aapt.sh <project dir> <framework jar or apk for aapt -I>
set -euo pipefail
BASE=$1; FW=$2; T=$BASE/target; SRC=$BASE/src/main
APP=com.cyvinex.consumerscan; IDS=$SRC/java/com/cyvinex/consumerscan

# 1. AARs: classes onto target/classes (main) or target/test-classes (test), resources into target/aar.
stamp=$(cat "$T"/aars-*.txt | md5sum | cut -d' ' -f1)
if [ "$(cat "$T/aar/.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$T/aar" "$T/classes" "$T/test-classes"
  for scope in main test; do
    dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
    mkdir -p "$dest"
    grep -oE '/[^ ]+\.aar' "$T/aars-$scope.txt" | sort -u | while read -r aar; do
      d=$T/aar/$scope/$(basename "$aar" .aar)
      mkdir -p "$d"
      unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$dest" 2>/dev/null || true
      done
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec sed -E -i \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' \
          -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
      fi
    done
  done
  echo "$stamp" > "$T/aar/.stamp"
fi
RES_DIRS=$(find "$T/aar" -mindepth 3 -maxdepth 3 -name res -type d | sort)

# 2. The app's resources plus public.xml/ids.xml derived from R$id.java and R$drawable.java.
rm -rf "$T/res" && mkdir -p "$T/res/values" && { [ -d "$SRC/res" ] && cp -r "$SRC/res/." "$T/res/" || true; }
defined_drawables() {
  for r in "$T/res" $RES_DIRS; do
    find "$r" -path '*/drawable*/*' -type f | sed -E 's#.*/##; s/\.9\.png$//; s/\.[^.]*$//'
    grep -ohE '<(drawable|item type="drawable") name="[^"]+"' "$r"/values*/*.xml 2>/dev/null | sed -E 's/.*name="//; s/"$//' || true
  done | sort -u
}
fields() { sed -nE 's/.*public static final int ([A-Za-z0-9_]+) = (0x[0-9a-fA-F]+);.*/\1 \2/p' "$1"; }
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  fields "$IDS/R\$id.java" | awk '{printf "  <public type=\"id\" name=\"%s\" id=\"%s\"/>\n", $1, $2}'
  fields "$IDS/R\$drawable.java" | awk 'FNR==NR{ok[$1]=1;next} ($1 in ok){printf "  <public type=\"drawable\" name=\"%s\" id=\"%s\"/>\n", $1, $2}' <(defined_drawables) -
  echo '</resources>'
} > "$T/res/values/public_ids.xml"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  fields "$IDS/R\$id.java" | awk '{printf "  <item type=\"id\" name=\"%s\"/>\n", $1}'
  echo '</resources>'
} > "$T/res/values/ids_fixed.xml"

# 3. Link.
mkdir -p "$T/assets" "$T/generated-sources/r"
for a in "$T"/aar/*/*/assets "$SRC/assets"; do [ -d "$a" ] && cp -r "$a/." "$T/assets/"; done
S_ARGS=(-S "$T/res"); for r in $RES_DIRS; do S_ARGS+=(-S "$r"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages com.microblink.camera.ui:com.microblink.library -M "$SRC/AndroidManifest.xml" "${S_ARGS[@]}" -A "$T/assets" \
  -I "$FW" -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$T/resources.ap_"

# 4. Library R classes: only each library's own symbols, valued from the app's R.txt.
for d in "$T"/aar/*/*; do
  [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP" ] && echo "$pkg $d/R.txt"
done | sort | awk '{f[$1]=f[$1]" "$2} END{for(p in f) print p f[p]}' | while read -r pkg files; do
  out=$T/generated-sources/r/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" 'FNR==NR{k=$2" "$3;v=$0;sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v);val[k]=v;typ[k]=$1;next}
    {k=$2" "$3;if(!(k in val)||seen[k]++)next;t=$2;if(!(t in b))o[++n]=t
     b[t]=b[t] "    public static " typ[k] " " $3 " = " val[k] ";\n"}
    END{print "package " pkg ";\npublic final class R {";for(i=1;i<=n;i++){print "  public static final class " o[i] " {";printf "%s",b[o[i]];print "  }"}print "}"}' \
    "$T/R.txt" $files > "$out"
done

# 5. Robolectric reads the manifest and the linked resources from here.
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$SRC/AndroidManifest.xml" "$T/resources.ap_" "$APP" > "$T/test-classes/com/android/tools/test_config.properties"
