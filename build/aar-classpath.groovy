// Resolves the Android (AAR) dependencies listed in the pom's never-active profile "aar-deps",
// transitively, and puts their classes on the compile and test class paths of this build.
// Maven itself cannot: it puts no AAR on a class path, and Gradle-published POMs often refer to
// an AAR without <type>aar</type>, which makes Maven look for a .jar that does not exist.
// Here a jar that is missing is looked up as .aar instead; of each groupId:artifactId the
// highest version in the graph is kept; each AAR's classes.jar (plus libs/*.jar) is copied out
// to target/aar-jars/ and added to the project's resolved artifacts. Its res/, R.txt and
// AndroidManifest.xml go to target/aars/<name>/ for aapt (build/resources.py).
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency as ADependency
import org.eclipse.aether.graph.Exclusion as AExclusion
import org.eclipse.aether.resolution.ArtifactRequest
import org.apache.maven.artifact.versioning.ComparableVersion
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import java.util.zip.ZipEntry

def repoSystem = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories

def profile = project.model.profiles.find { it.id == 'aar-deps' }
if (profile == null) { log.info('aar-classpath: no profile aar-deps'); return }

def ext = { String type -> type == 'aar' ? 'aar' : 'jar' }
def toAether = { d ->
    new ADependency(new AArtifact(d.groupId, d.artifactId, d.classifier ?: '', ext(d.type), d.version),
        d.scope ?: 'compile', false,
        (d.exclusions ?: []).collect { new AExclusion(it.groupId, it.artifactId, '*', '*') })
}
def req = new CollectRequest()
req.repositories = repos
profile.dependencies.each { req.addDependency(toAether(it)) }
// dependencyManagement pins versions both for <type>aar</type> and for the type-less references
(project.dependencyManagement?.dependencies ?: []).each { d ->
    ['aar', 'jar'].each { e ->
        req.addManagedDependency(new ADependency(new AArtifact(d.groupId, d.artifactId, d.classifier ?: '', e, d.version), null))
    }
}
def root
try {
    root = repoSystem.collectDependencies(repoSession, req).root
} catch (org.eclipse.aether.collection.DependencyCollectionException e) {
    // exact version ranges that are not served, or that conflict, leave gaps here; of each
    // groupId:artifactId the highest version found below is taken anyway
    e.result.exceptions.each { log.warn("aar-classpath: " + it.message) }
    root = e.result.root
}
def nodes = []
def walk
walk = { n -> nodes << n; n.children.each { walk(it) } }
walk(root)

// of each groupId:artifactId take the highest version in the graph that the repository serves
def versions = [:].withDefault { [] }
// an AAR reached only from <scope>test</scope> entries goes on the test class path alone
def testOnly = [:].withDefault { true }
nodes.findAll { it.dependency != null && it.dependency.scope in ['compile', 'runtime', 'provided', 'test'] }.each { n ->
    def key = "${n.artifact.groupId}:${n.artifact.artifactId}".toString()
    versions[key] << n.artifact
    testOnly[key] = testOnly[key] && n.dependency.scope == 'test'
}
// artifacts Maven already put on the class path; an AAR it resolved (Robolectric's androidx.test ones) is not
def already = project.artifacts.findAll { it.artifactHandler.addedToClasspath }.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
def outDir = new File(project.build.directory, 'aar-jars')
outDir.mkdirs()
def aarHandler = new DefaultArtifactHandler('aar')
aarHandler.extension = 'aar'; aarHandler.language = 'java'; aarHandler.addedToClasspath = true
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'; jarHandler.language = 'java'; jarHandler.addedToClasspath = true

def resolveOne = { a ->
    def tries = a.extension == 'aar' ? ['aar', 'jar'] : ['jar', 'aar']
    for (e in tries) {
        try {
            def r = repoSystem.resolveArtifact(repoSession, new ArtifactRequest(
                new AArtifact(a.groupId, a.artifactId, a.classifier, e, a.version), repos, null))
            return r.artifact
        } catch (Exception ex) { /* try the other extension */ }
    }
    return null
}
def extractClasses = { File aar, File jar ->
    if (jar.exists() && jar.lastModified() >= aar.lastModified()) return
    def zf = new ZipFile(aar)
    def inner = zf.entries().toList().findAll { it.name == 'classes.jar' || (it.name.startsWith('libs/') && it.name.endsWith('.jar')) }
    def seen = new HashSet<String>()
    jar.withOutputStream { fos ->
        def zos = new ZipOutputStream(fos)
        inner.each { e ->
            def zis = new ZipInputStream(zf.getInputStream(e))
            for (def ie = zis.nextEntry; ie != null; ie = zis.nextEntry) {
                if (ie.directory || !seen.add(ie.name)) continue
                zos.putNextEntry(new ZipEntry(ie.name)); zos << zis; zos.closeEntry()
            }
            zis.close()
        }
        if (seen.isEmpty()) { zos.putNextEntry(new ZipEntry('META-INF/EMPTY-AAR')); zos.closeEntry() }
        zos.close()
    }
    zf.close()
}

def extractRes = { File aar, File dir ->
    if (dir.exists() && dir.lastModified() >= aar.lastModified()) return
    dir.deleteDir(); dir.mkdirs()
    def zf = new ZipFile(aar)
    zf.entries().toList().findAll { !it.directory && (it.name.startsWith('res/') || it.name in ['R.txt', 'AndroidManifest.xml']) }.each { e ->
        def f = new File(dir, e.name); f.parentFile.mkdirs()
        f.withOutputStream { it << zf.getInputStream(e) }
    }
    zf.close()
}

def added = new LinkedHashSet(project.artifacts.findAll { it.artifactHandler.addedToClasspath })
int nAar = 0, nJar = 0
def missing = []
versions.each { key, list ->
    if (key in already) return
    def r = null
    def sorted = list.sort { x, y -> (new ComparableVersion(y.version) <=> new ComparableVersion(x.version)) ?: (x.extension == y.extension ? 0 : x.extension == 'aar' ? -1 : 1) }
    for (a in sorted.unique { it.version }) { r = resolveOne(a); if (r != null) break }
    if (r == null) { missing << "${key}:${list*.version.unique()}"; return }
    def file = r.file
    def handler = jarHandler
    if (r.extension == 'aar') {
        def jar = new File(outDir, "${r.groupId}__${r.artifactId}-${r.version}.jar")
        extractClasses(file, jar)
        if (!testOnly[key]) extractRes(file, new File(project.build.directory, "aars/${r.groupId}__${r.artifactId}-${r.version}"))
        file = jar; handler = aarHandler; nAar++
    } else nJar++
    def ma = new org.apache.maven.artifact.DefaultArtifact(r.groupId, r.artifactId, r.version, testOnly[key] ? 'test' : 'compile',
        handler.extension, null, handler)
    ma.file = file
    ma.resolved = true
    added << ma
}
project.setResolvedArtifacts(added)
if (missing) log.warn("aar-classpath: could not resolve ${missing}")
log.info("aar-classpath: added ${nAar} AARs (classes from ${outDir}) and ${nJar} jars from the aar-deps graph")
new File(project.build.directory, 'aar-classpath.txt').text = project.artifacts.findAll { it.artifactHandler.addedToClasspath && it.scope != 'test' }*.file.join(File.pathSeparator)
