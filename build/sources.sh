#!/bin/bash
# Run by exec-maven-plugin in phase initialize, from the project directory.
# The source set that kotlinc and javac compile: src/main/java less the first-commit files listed in
# build/left-out.txt (files that don't compile yet; the list only shrinks), plus the stand-ins in stubs/.
set -euo pipefail
T=target/src-main
rm -rf $T && mkdir -p $T
cp -r src/main/java/. $T/
# the stand-ins go in by their package paths (kotlinc finds Java sources by directory), the server's
# sources likewise; stubs/res holds resources, which build/aapt.sh reads
for d in stubs/*/ stubs/server/*/; do
  case "$d" in stubs/res/|stubs/server/) continue;; esac
  cp -r "$d" $T/
done
find $T -type f ! -name '*.kt' ! -name '*.java' -delete
while IFS= read -r f || [ -n "$f" ]; do
  case "$f" in ''|'#'*) continue;; esac
  rm -f "$T/$f"
done < build/left-out.txt
