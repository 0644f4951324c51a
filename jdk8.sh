#!/bin/sh
# Runs a command with JAVA_HOME at a JDK 8 from Debian sid, unpacked once into ~/.jdk8.
set -e
d=$HOME/.jdk8
export JAVA_HOME=$d/usr/lib/jvm/java-8-openjdk-$(dpkg --print-architecture)
if ! $JAVA_HOME/bin/java -version 2>/dev/null; then
    apt-get update
    apt-get install -y patchelf
    mkdir -p $d/sources.list.d
    sed '/^$/q;s/^Suites.*/Suites: sid/' /etc/apt/sources.list.d/debian.sources >$d/sources.list.d/sid.sources
    o="-o Dir::Etc=$d -o Dir::State=$d -o Dir::Cache=$d"
    apt-get $o update
    (cd $d && apt-get $o download libc6 openjdk-8-jre-headless openjdk-8-jdk-headless)
    for f in $d/*.deb; do dpkg -x $f $d; done
    ln -sfn $d/etc/java-8-openjdk /etc
    ld=$(echo $d/usr/lib/*/ld-linux*)
    j=$JAVA_HOME/jre/bin/java
    patchelf --force-rpath --set-interpreter $ld --set-rpath ${ld%/*}:$(patchelf --print-rpath $j) $j
fi
exec "$@"
