#!/bin/sh
# RDAHMM run for one station, submitted to the HPSearch shell service by cgl.sensorgrid.hpsearch.StartScript.
# Arguments: the station name and the address of its position file (x y z per line).
station=$1
input=${2#file://}
mkdir -p "$station"
rdahmm -data "$input" -T "$(wc -l < "$input")" -D 3 -N 5 -output_type gauss -out "$station/$station"
