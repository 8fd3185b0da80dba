#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files (their classes go to target/classes),
# mends what Debian's aapt (v1) cannot read in their res, makes the app's R and resource apk
# (target/app.ap_) with aapt, and gives each library package an R with the same ids.
set -e
target=$1
aars=$target/aar
gen=$target/generated-sources/r
mkdir -p "$aars" "$target/classes" "$gen"

sum=$( (ls "$target"/aar-files*; find src/main/res src/main/assets src/main/AndroidManifest.xml -type f 2>/dev/null | sort | xargs cat) | md5sum | cut -d' ' -f1)
stamp=$target/android-res.stamp
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$sum" ] && [ -f "$target/app.ap_" ]; then exit 0; fi

for f in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$target/classes"
  done
  [ -d "$d/res" ] || continue
  rm -rf "$d"/res/*-v3?
  find "$d/res" -name '*$*' -delete
  find "$d/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/(<declare-styleable.*?<\/declare-styleable>)/my $s=$1; $s=~s{(<attr[^>]*name="android:[^>]*>)}{my $a=$1; $a=~s! format="[^"]*"!!; $a}ge; $s/gse;
      s/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/<item name="$1" type="fraction">$2<\/item>/g; s/<item name="([^"]+)" type="dimen">(-?[0-9.]+%)<\/item>/<item name="$1" type="fraction">$2<\/item>/g;' {} +
  find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
done

# A percentage dimen became a fraction above: its references, in any library, follow it.
for n in $(grep -rhoE '<item name="[^"]+" type="fraction">-?[0-9.]+%' "$aars"/*/res | cut -d'"' -f2 | sort -u); do
  grep -rlE "@dimen/$n\b" "$aars"/*/res | xargs -r sed -i -E "s/@dimen\/$n\b/@fraction\/$n/g"
done

# AARs that only the tests use (Robolectric's): their classes go to target/test-classes.
for f in "$target"/aar-files-test/*.aar; do
  [ -f "$target/aar-files/$(basename "$f")" ] && continue
  mkdir -p "$target/test-classes" "$aars-test"
  unzip -q -o "$f" classes.jar -d "$aars-test" && unzip -q -o "$aars-test/classes.jar" -d "$target/test-classes"
done

args=()
for d in "$aars"/*/; do [ -d "$d/res" ] && args+=(-S "$d/res"); done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${args[@]}" "${assets[@]}" \
  -J "$gen" -F "$target/app.ap_" 2> "$target/aapt.log" || { cat "$target/aapt.log" >&2; exit 1; }

# The app's R classes are made open so that each library's R can extend them.
r=$gen/com/zendator/account/R.java
sed -i 's/public static final class/public static class/' "$r"
types=$(grep -o 'public static class [a-z_]*' "$r" | awk '{print $4}')
for d in "$aars"/*/; do
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != com.zendator.account ] || continue
  out=$gen/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends com.zendator.account.R.$t {}"; done
    echo "}"; } > "$out"
done
echo "$sum" > "$stamp"
