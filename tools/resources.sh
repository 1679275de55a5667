#!/usr/bin/env bash
# Resource step of the build (called by pom.xml at generate-sources):
# unpacks the AARs that Maven copied to target/aar, puts their classes on the class path,
# makes their res readable to Debian's aapt 1, and runs aapt over the app's res and theirs,
# giving R for every package that the code reads R from, and the resource package that Robolectric loads.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar-unpacked
rm -rf "$aars" "$target/generated-sources/r" "$target/generated-res"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # $1: folder of .aar files, $2: where their classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$aars/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
      # Kotlin finds the top-level functions of a library (core-ktx's toColorInt, isVisible, ...) through its module file
      [ -e "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$2" || [ $? -eq 11 ]; }
    done
    rm -f "$dir/R.txt"
  done
}
unpack "$target/aar" "$target/classes"
[ -d "$target/aar-test" ] && unpack "$target/aar-test" "$target/test-classes"

# aapt 1 does not read three things that aapt2-era AARs write.
res_dirs=()
packages=()
for dir in "$aars"/*/; do
  if [ -f "$dir/AndroidManifest.xml" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  [ -d "$dir/res" ] || continue
  find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e \
    's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g' {} +
  find "$dir/res" \( -path '*/layout*/*.xml' -o -path '*/menu*/*.xml' -o -path '*/xml*/*.xml' \) -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
  res_dirs+=(-S "$dir/res")
done

# Every package whose R the code reads: those of the first commit's R files, and those it imports.
src=$base/src/main/java
while read -r f; do
  packages+=("$(sed -n 's/^package \([a-zA-Z0-9_.]*\).*/\1/p' "$f" | head -1)")
done < <(find "$src" -name 'R.java')
while read -r p; do packages+=("$p"); done < <(grep -rhoE '^import [a-zA-Z0-9_.]+\.R\b;?$' "$src" | sed -E 's/^import //; s/\.R;?$//' | sort -u)
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com\.normelix\.gartalor$' | grep -v '^$' | sort -u | paste -sd: -)

# The first commit's R files give the ids that the resources keep (tools/public_ids.py).
python3 "$base/tools/public_ids.py" "$src" "$target/generated-res" "$base/src/main/res" "${res_dirs[@]/#-S/}"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
if ! out=$(aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra" -S "$base/src/main/res" -S "$target/generated-res" "${res_dirs[@]}" "${assets[@]}" 2>&1); then
  echo "$out" >&2
  exit 1
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.normelix.gartalor
PROPS
