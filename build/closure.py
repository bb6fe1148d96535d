#!/usr/bin/env python3
"""Resolves the flat dependency closure of the given Maven coordinates, Gradle's way
(highest version wins), by fetching POMs with Maven itself, and prints <dependency> entries.
usage: closure.py g:a:v ...     (!:g:a leaves g:a out)
       closure.py pom           (the coordinates of build/libraries.txt, written into pom.xml)"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
REPO = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"

def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r"[.\-]", v)]

def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")

def fetch(coords):
    need = [c for c in dict.fromkeys(coords) if not os.path.exists(pom_path(*c))]
    while need:
        batch, rest, ga = [], [], set()
        for c in need:
            (rest if c[:2] in ga else batch).append(c); ga.add(c[:2])
        fetch_batch(batch)
        need = rest

def fetch_batch(need):
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
                   f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
                   for g, a, v in need)
    d = tempfile.mkdtemp()
    with open(os.path.join(d, "pom.xml"), "w") as f:
        f.write(f"<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion><groupId>x</groupId>"
                f"<artifactId>x</artifactId><version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>")
    r = subprocess.run(["mvn", "-q", "-B", "-fae", "dependency:resolve"], cwd=d, capture_output=True, text=True)
    for c in need:
        if not os.path.exists(pom_path(*c)):
            print("MISSING", ":".join(c), file=sys.stderr)

def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

def load(g, a, v, depth=0):
    """Returns (packaging, props, managed, deps) with parents merged."""
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        fetch([(g, a, v)])
    if not os.path.exists(p):
        return "jar", {}, {}, []
    root = ET.parse(p).getroot()
    props, managed = {}, {}
    par = root.find(NS + "parent")
    if par is not None and depth < 8:
        _, props, managed, _ = load(text(par, "groupId"), text(par, "artifactId"), text(par, "version"), depth + 1)
        props = dict(props); managed = dict(managed)
        props["project.parent.version"] = text(par, "version")
    props["project.version"] = v; props["project.groupId"] = g; props["pom.version"] = v
    pe = root.find(NS + "properties")
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()
    def sub(s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s) if s else s
        return s
    dm = root.find(NS + "dependencyManagement/" + NS + "dependencies")
    if dm is not None:
        for d in dm.findall(NS + "dependency"):
            dg, da, dv = sub(text(d, "groupId")), sub(text(d, "artifactId")), sub(text(d, "version"))
            if text(d, "scope") == "import" and dv:
                _, _, m2, _ = load(dg, da, dv.strip("[]"), depth + 1)
                for k, val in m2.items(): managed.setdefault(k, val)
            elif dv:
                managed[(dg, da)] = dv
    deps = []
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de.findall(NS + "dependency"):
            if text(d, "scope") in ("test", "provided", "system", "import") or text(d, "optional") == "true":
                continue
            dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
            dv = sub(text(d, "version")) or managed.get((dg, da))
            if not dv or "${" in dv:
                print("NOVERSION", dg, da, "in", g, a, v, file=sys.stderr); continue
            dv = re.sub(r"^[\[(]([^,\])]*).*$", r"\1", dv) if dv[0] in "[(" else dv
            deps.append((dg, da, sub(dv)))
    return sub(text(root, "packaging")) or "jar", props, managed, deps

def main(args):
    best, ptype, skip = {}, {}, set()
    frontier = []
    for s in args:
        parts = s.split(":")
        if parts[0] == "!":
            skip.add((parts[1], parts[2])); continue
        best[(parts[0], parts[1])] = parts[2]; frontier.append(tuple(parts[:3]))
    seen = set()
    while frontier:
        fetch([c for c in frontier if c not in seen])
        nxt = []
        for c in frontier:
            if c in seen or best.get(c[:2]) != c[2]:
                continue
            seen.add(c)
            pk, _, _, deps = load(*c)
            ptype[c[:2]] = pk
            for dg, da, dv in deps:
                if (dg, da) in skip: continue
                cur = best.get((dg, da))
                if cur is None or vkey(dv) > vkey(cur):
                    best[(dg, da)] = dv; nxt.append((dg, da, dv))
        frontier = nxt
    out = []
    for (g, a), v in sorted(best.items()):
        t = "<type>aar</type>" if ptype.get((g, a), "jar") == "aar" else ""
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}"
                   f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    return "\n".join(out)


if sys.argv[1:] == ["pom"]:
    here = os.path.dirname(os.path.abspath(__file__))
    libs = [l.strip() for l in open(os.path.join(here, "libraries.txt")) if l.strip() and not l.startswith("#")]
    pom = os.path.join(here, "..", "pom.xml")
    body = open(pom).read()
    a, b = body.index("<!-- closure: begin -->"), body.index("    <!-- closure: end -->")
    deps = main(libs)
    open(pom, "w").write(body[:a] + "<!-- closure: begin -->\n" + deps + "\n" + body[b:])
else:
    print(main(sys.argv[1:]))
