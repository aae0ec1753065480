#!/bin/bash
# Run by exec-maven-plugin in phase initialize, from the project directory.
# The source set that kotlinc and javac compile: src/main/java less the first-commit files listed in
# build/left-out.txt (files that don't compile yet; the list only shrinks), plus the stand-ins in stubs/.
set -euo pipefail
T=target/src-main
rm -rf $T && mkdir -p $T
cp -r src/main/java/. $T/
if [ -d stubs ]; then
  cp -r stubs $T/stubs && find $T/stubs -type f ! -name '*.kt' ! -name '*.java' -delete
fi
while IFS= read -r f || [ -n "$f" ]; do
  case "$f" in ''|'#'*) continue;; esac
  rm -f "$T/$f"
done < build/left-out.txt
