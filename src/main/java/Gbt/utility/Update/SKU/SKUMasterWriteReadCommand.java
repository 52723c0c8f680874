package Gbt.utility.Update.SKU;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.ChassisInfo;
import Gbt.utility.FRU.record.FruRecord;
import Gbt.utility.FRU.record.ProductInfo;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * The "master" command of the SKU utility: "master sku.xml CSN=.. BSN=.. PSN=.. PN=.. [ASSET=..]".
 * It reads the node's FRU over IPMI (chassis, board and product serial numbers, product name and
 * asset tag) and writes them, beside the project values given on the command line, into the SKU
 * master file as the node's entry, keyed by its BMC IP; the entry is also the command's result.
 * <p>
 * File layout: {@code <SKU><Node BMCIP=".."><FRU CSN=".." .../><Project CSN=".." .../></Node></SKU>},
 * attributes only for values that are set. An existing file keeps the entries of other nodes.
 */
public final class SKUMasterWriteReadCommand extends AbstractCommand<SKUMasterWriteReadCommand.Builder> {

    public static final String COMMAND_NAME = "master";

    /** The SKU master file is shared by the nodes that run in parallel. */
    private static final Object XML_LOCK = new Object();

    private final GbtIPMICommandReceiver ipmiReceiver;

    protected SKUMasterWriteReadCommand(Builder commandArgs) {
        super(commandArgs);
        this.commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    /**
     * Username and password default to admin/password. Positional args: the master file, then
     * KEY=value project values with the keys CSN, BSN, PSN, PN and ASSET.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder> {
        private String bmcIP;
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        private File xmlFile;
        private String proCSN;
        private String proBSN;
        private String proPSN;
        private String proPN;
        private String proASSET;

        /**
         * Needs the BMC IP, the master file as the first arg, and after it only KEY=value pairs of
         * the keys CSN, BSN, PSN, PN and ASSET (a later pair of one key wins).
         */
        @Override
        public boolean checkArgs() {
            if (this.bmcIP == null || this.args == null || this.args.length < 1) {
                return false;
            }
            this.xmlFile = new File(this.args[0]);
            for (int i = 1; i < this.args.length; i++) {
                final String[] pair = this.args[i].split("=", 2);
                if (pair.length != 2) {
                    return false;
                }
                switch (pair[0]) {
                    case "CSN":
                        this.proCSN = pair[1];
                        break;
                    case "BSN":
                        this.proBSN = pair[1];
                        break;
                    case "PSN":
                        this.proPSN = pair[1];
                        break;
                    case "PN":
                        this.proPN = pair[1];
                        break;
                    case "ASSET":
                        this.proASSET = pair[1];
                        break;
                    default:
                        return false;
                }
            }
            return true;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public SKUMasterWriteReadCommand build() {
            return new SKUMasterWriteReadCommand(this);
        }

        @Override
        public void close() throws Exception {
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.loggerWriter.close();
        }

        public Builder setBMCIP(final String bmcIP) {
            this.bmcIP = bmcIP;
            return this.getThis();
        }

        public Builder setBMCUsername(final String username) {
            this.bmcUsername = username;
            return this.getThis();
        }

        public Builder setBMCPassword(final String password) {
            this.bmcPassword = password;
            return this.getThis();
        }
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    @Override
    public String getDocumentsName() {
        return COMMAND_NAME;
    }

    @Override
    public boolean checkAll() {
        if (!this.commandArgs.checkArgs()) {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        }
        if (this.ipmiReceiver == null) {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        final ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(commandArgs.bmcIP, commandArgs.bmcUsername,
                commandArgs.bmcPassword, COMMAND_NAME, commandID);
        if (handle == null) {
            return fail("IPMI connection fail.");
        }
        // FRU device 0 with 16-byte reads, as the SKU pre-update reads the serial numbers.
        final List<FruRecord> fruRecords = this.ipmiReceiver.getFRU(handle, 0, 16, COMMAND_NAME, commandID);
        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
        if (fruRecords == null) {
            return fail("Get FRU fail.");
        }
        final ChassisInfo chassisInfo = this.ipmiReceiver.parserFRURecords(fruRecords, ChassisInfo.class);
        final BoardInfo boardInfo = this.ipmiReceiver.parserFRURecords(fruRecords, BoardInfo.class);
        final ProductInfo productInfo = this.ipmiReceiver.parserFRURecords(fruRecords, ProductInfo.class);

        final SKUXmlJSONData data = new SKUXmlJSONData().setTargetBMCIP(commandArgs.bmcIP)
                .setPROCSN(commandArgs.proCSN).setPROBSN(commandArgs.proBSN).setPROPSN(commandArgs.proPSN)
                .setPROPN(commandArgs.proPN).setPROASSET(commandArgs.proASSET);
        if (chassisInfo != null) {
            data.setFRUCSN(chassisInfo.getChassisSerialNumber());
        }
        if (boardInfo != null) {
            data.setFRUBSN(boardInfo.getBoardSerialNumber());
        }
        if (productInfo != null) {
            data.setFRUPSN(productInfo.getProductSerialNumber()).setFRUPN(productInfo.getProductName())
                    .setFRUASSET(productInfo.getAssetTag());
        }
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
                JacksonCommonUtil.getUtil().getPrettyPrintString(data));

        try {
            writeMasterEntry(data);
        } catch (Exception e) {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] Write " + commandArgs.xmlFile.getAbsolutePath() + " fail.", e);
            return fail("Write " + commandArgs.xmlFile.getName() + " fail.");
        }
        this.commandResults.add(data);
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.TRACE, commandID,
                "[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
        return true;
    }

    /** Replaces this node's entry of the master file, or adds it, keeping the other entries. */
    private void writeMasterEntry(final SKUXmlJSONData data) throws Exception {
        synchronized (XML_LOCK) {
            final File file = commandArgs.xmlFile;
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            final Document doc;
            if (file.isFile() && file.length() > 0) {
                doc = factory.newDocumentBuilder().parse(file);
                stripBlanks(doc.getDocumentElement());
            } else {
                doc = factory.newDocumentBuilder().newDocument();
                doc.appendChild(doc.createElement("SKU"));
            }
            final Element root = doc.getDocumentElement();
            final NodeList nodes = root.getElementsByTagName("Node");
            for (int i = nodes.getLength() - 1; i >= 0; i--) {
                if (data.getTargetBMCIP().equals(((Element) nodes.item(i)).getAttribute("BMCIP"))) {
                    root.removeChild(nodes.item(i));
                }
            }
            final Element node = doc.createElement("Node");
            node.setAttribute("BMCIP", data.getTargetBMCIP());
            node.appendChild(values(doc, "FRU", data.getFRUCSN(), data.getFRUBSN(), data.getFRUPSN(), data.getFRUPN(), data.getFRUASSET()));
            node.appendChild(values(doc, "Project", data.getPROCSN(), data.getPROBSN(), data.getPROPSN(), data.getPROPN(), data.getPROASSET()));
            root.appendChild(node);

            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(doc), new StreamResult(file));
        }
    }

    /** Drops the blank text the last write indented with, so that indenting again does not pile it up. */
    private static void stripBlanks(final Node parent) {
        for (Node child = parent.getFirstChild(); child != null; ) {
            final Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().trim().isEmpty()) {
                parent.removeChild(child);
            } else {
                stripBlanks(child);
            }
            child = next;
        }
    }

    /** One element with the set values as CSN, BSN, PSN, PN and ASSET attributes. */
    private static Element values(final Document doc, final String name, final String... values) {
        final String[] keys = {"CSN", "BSN", "PSN", "PN", "ASSET"};
        final Element element = doc.createElement(name);
        for (int i = 0; i < keys.length; i++) {
            if (values[i] != null && !values[i].isEmpty()) {
                element.setAttribute(keys[i], values[i]);
            }
        }
        return element;
    }

    private boolean fail(final String message) {
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] " + message);
        this.commandResults.add(new NullJSONData().setError(true).setMessages(message));
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.TRACE, commandID,
                "[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
        return false;
    }

    @Override
    public void cancelHook(Object hook) {
    }

    @Override
    public void close() throws Exception {
        this.commandArgs.close();
    }
}
