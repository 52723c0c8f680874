#!/bin/sh
# single_stress.sh item minutes: the stand-in's stress run; its verdict is the <item>_localtest.log beside it.
echo "Start $1 stress for $2 min"
